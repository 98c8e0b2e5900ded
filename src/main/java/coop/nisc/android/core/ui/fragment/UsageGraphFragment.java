/*
 * Shows a meter's energy usage as a chart that the user can page through by range, zoom in and out
 * by view type, and flip over to a tabbed summary and details panel. Navigation runs through
 * doChartAction: it rebuilds the usage and time-of-use requests with bindCurrentRequest, records
 * them in a back history, and either reuses a chart adapter from UsageGraphCache or calls
 * requestReadings. Plain readings, demand and weather go out as events on the Otto bus and come
 * back through the @Subscribe handlers. Time-of-use readings and rate-type data come back through
 * TouReadingViewModel observers. showGraph strips each chart layer and re-adds usage, demand and
 * weather, and showLoading picks the loading view or the content from the received flags read by
 * isDataLoading. Many methods read usagePreferences, which is only set by onGraphSettingsChanged
 * or restored from saved state, so that must happen before any chart is shown.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost.TabSpec;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.comparator.RateTypeComparator;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.event.graph.ChartDoubleTappedEvent;
import coop.nisc.android.core.event.graph.ChartFlingEvent;
import coop.nisc.android.core.event.graph.ChartSingleTappedEvent;
import coop.nisc.android.core.event.graph.DemandDataReceivedEvent;
import coop.nisc.android.core.event.graph.IntervalReadingRequestEvent;
import coop.nisc.android.core.event.graph.ShowUsageSettingsEvent;
import coop.nisc.android.core.event.graph.UsageSettingsChangedEvent;
import coop.nisc.android.core.event.graph.WeatherDataReceivedEvent;
import coop.nisc.android.core.event.graph.WeatherSummaryRequestEvent;
import coop.nisc.android.core.event.usage.UsageDataExceptionEvent;
import coop.nisc.android.core.event.usage.UsageDataReceivedEvent;
import coop.nisc.android.core.graph.CombinedChartView;
import coop.nisc.android.core.graph.GraphEntryData;
import coop.nisc.android.core.graph.UsageGraphCache;
import coop.nisc.android.core.graph.adapter.DateChartViewAdapter;
import coop.nisc.android.core.graph.adapter.impl.IntervalDetailsListAdapter;
import coop.nisc.android.core.graph.adapter.impl.TouDetailsListAdapter;
import coop.nisc.android.core.graph.controller.ViewTypeController;
import coop.nisc.android.core.graph.controller.impl.EnergyUsage;
import coop.nisc.android.core.graph.factory.ChartType;
import coop.nisc.android.core.graph.factory.IntervalReadingChartFactory;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.graph.view.impl.WeekViewType;
import coop.nisc.android.core.graph.view.impl.YearViewType;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.gadget.HomeGadgets;
import coop.nisc.android.core.pojo.meter.Meter;
import coop.nisc.android.core.pojo.meter.MeterId;
import coop.nisc.android.core.pojo.meter.UsagePreferences;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Interval;
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.reading.TouDetail;
import coop.nisc.android.core.pojo.reading.TouReadingRequest;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.usage.RateType;
import coop.nisc.android.core.pojo.usage.RateTypeAndName;
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor;
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColorRequest;
import coop.nisc.android.core.pojo.usage.ReadTotalType;
import coop.nisc.android.core.pojo.usage.RevenueMonth;
import coop.nisc.android.core.pojo.userprofile.Profile;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.weather.WeatherRequest;
import coop.nisc.android.core.pojo.weather.WeatherSummary;
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.adapter.TouUsageSummaryTable;
import coop.nisc.android.core.ui.animation.Flip3dAnimation;
import coop.nisc.android.core.ui.widget.CustomTabHost;
import coop.nisc.android.core.ui.widget.UsageSummaryTable;
import coop.nisc.android.core.ui.widget.VerticalTextView;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilGraph;
import coop.nisc.android.core.util.UtilIntervalReading;
import coop.nisc.android.core.util.UtilPrimaryColors;
import coop.nisc.android.core.util.UtilWeather;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.TouReadingViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class UsageGraphFragment extends BaseFragment {

    /**
     * Callback to the hosting screen. handleNoGraphToDisplay is called when a range turns out to
     * have no chart and there is no earlier history entry to fall back to, or when the meter's
     * presentment profile does not support the current view type. currentRequest is called each
     * time readings arrive for the request still on screen.
     */
    public interface UsageGraphRequestHandler {
        void handleNoGraphToDisplay();

        void currentRequest(IntervalReadingRequest request);
    }

    /**
     * Read once in onCreate. When it is null the usage history limit falls back to 0, so paging
     * backwards is limited only by the range start being positive.
     */
    @Nullable
    private CoopConfiguration configuration;
    @Inject
    Bus bus;

    /**
     * Lower bound on the start of the current range, compared in the same units as the range
     * start. Paging to the previous range and enabling the left button both need start to be
     * strictly greater than this value.
     */
    private long usageHistoryLimit;

    /**
     * Literal dash pattern used to turn chart titles into spoken text, for example "Jan 1 - Jan 7"
     * becomes "Jan 1 to Jan 7".
     */
    private static final Pattern DASH = Pattern.compile("-", Pattern.LITERAL);

    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch of onCreate. Each key must
     * be written and read with the same type in both places.
     */
    private static final String CURRENT_REQUEST = "currentUsageRequest";
    private static final String CURRENT_TOU_REQUEST = "currentToURequest";
    private static final String CURRENT_WEATHER_REQUEST = "currentWeatherRequest";
    private static final String CURRENT_WEATHER_SUMMARY = "currentWeatherSummary";
    private static final String CURRENT_HISTORY_IDX = "currentHistoryIdx";
    private static final String CURRENT_DEMAND_REQUEST = "currentDemandRequest";
    private static final String USAGE_REQUEST_PROCESSING = "usageRequestProcessing";
    private static final String WEATHER_REQUEST_PROCESSING = "weatherRequestProcessing";
    private static final String DEMAND_REQUEST_PROCESSING = "demandRequestProcessing";
    private static final String CHART_TYPE = "chartType";
    private static final String CURRENT_ACTION = "currentAction";
    private static final String CURRENT_TAB = "currentTab";
    private static final String USAGE_PREFERENCES = "usagePreferences";
    private static final String REQUEST_HISTORY = "requestHistory";
    private static final String TOU_REQUEST_HISTORY = "touRequestHistory";
    private static final String METER = "meter";
    private static final String SERVICE_LOCATION = "serviceLocation";
    private static final String ACCOUNT = "account";
    private static final String GRAPH_VISIBLE = "graphVisible";
    private static final String USAGE_CACHE = "usageCache";
    /**
     * Navigation codes passed to doChartAction and showGraph. The code sets the slide or scale
     * animation and decides whether a history entry is added. ACTION_BACK and ACTION_FORWARD only
     * affect animation choice in showGraph. ACTION_RESTORE redraws the current range without
     * touching the history.
     */
    static final int ACTION_CURRENT_RANGE = 0;
    static final int ACTION_NEXT_RANGE = 1;
    static final int ACTION_PREV_RANGE = 2;
    static final int ACTION_MOVE_UP = 3;
    static final int ACTION_MOVE_DOWN = 4;
    private static final int ACTION_BACK = 5;
    private static final int ACTION_FORWARD = 6;
    private static final int ACTION_RESTORE = 7;
    public static final String TAG = UsageGraphFragment.class.getName();
    /**
     * Optional host callback, set and cleared through the public setter and clear methods. Every
     * use is null-checked.
     */
    private UsageGraphRequestHandler requestHandler;

    /**
     * Created on the thread that builds the fragment and used only to post the delayed hiding of
     * the navigation buttons.
     */
    private final Handler handler = new Handler();

    private View root;
    private View rootView;
    private ViewGroup rootContainer;
    private ViewGroup usageDetailsCont;
    private View contentContainer;
    @Nullable
    private View graphLayout;
    private ViewAnimator graphAnimator;
    private FrameLayout chartContainer;
    private TextView chartTitle;
    private VerticalTextView chartLeftLabel;
    private VerticalTextView chartRightLabel;

    ListView usageDetailsList;
    private LinearLayout usageDetailsNoData;
    private LinearLayout summaryUsageNoData;
    private TextView detailsUsageHeader;

    private TextView usageSummaryDetailsHeader;

    private TableLayout weatherTable;
    private TextView weatherHeader;
    private TextView averageTempLabel;
    private TextView highTempLabel;
    private TextView lowTempLabel;
    private TextView averageTemp;
    private TextView highTemp;
    private TextView lowTemp;

    Button leftBtn;
    Button rightBtn;
    Button downBtn;

    private ImageView infoButton;
    private ImageView settingsButton;
    private ImageView backInfoButton;
    private ImageView backSettingsButton;

    /**
     * Index of the selected tab, or -1 when none has been recorded. It is updated by the tab
     * listener, saved in the bundle and reapplied in onCreateView.
     */
    int currentTab = -1;

    /**
     * Maps a usage or time-of-use request to the chart adapter built for it, so revisiting a range
     * can skip the network. It is parcelled into saved state, cleared on destroy, and cleared when
     * settings change because those charts were drawn for the old settings.
     */
    @NonNull
    private UsageGraphCache usageGraphCache = new UsageGraphCache();

    /**
     * Holds the current view type and range. Every request, title and button state reads the range
     * from here, so it must be positioned before bindCurrentRequest runs.
     */
    ViewTypeController controller;

    /**
     * Two back histories share currentHistoryIdx. touEnabled decides which list
     * addRequestToHistory appends to and which one goBack and handleUsageException read, so
     * switching mode changes which list the index refers to.
     */
    @NonNull
    private List<IntervalReadingRequest> requestHistory = new ArrayList<>();
    @NonNull
    private List<TouReadingRequest> touRequestHistory = new ArrayList<>();
    /**
     * Rate-type names and colours per flow direction and meter number, filled by the rate-type
     * colour observer. showUsage passes a copy sorted by RateTypeComparator to the chart factory.
     */
    @NonNull
    private Map<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>> rateTypeAndColors = new HashMap<>();
    @NonNull
    private Map<RateType, RateTypeAndName> rateTypeNames = new HashMap<>();

    /**
     * Each flag records whether one data source has finished for the range on screen. A flag is
     * set to false when its request goes out and to true when data or an error comes back.
     * isDataLoading combines them to decide whether the loading view stays up.
     */
    private boolean touLoaded = false;
    private boolean touReceived;
    private boolean readingsReceived;
    private boolean demandReceived;
    private boolean weatherReceived;
    private boolean rateTypesReceived;

    /**
     * Comes from the time-of-use preference in onGraphSettingsChanged. It decides whether the
     * time-of-use or the plain request, history and cache key is used.
     */
    private boolean touEnabled;
    /**
     * Action that onResume passes to doChartAction: ACTION_CURRENT_RANGE on a fresh start, and
     * ACTION_RESTORE after a recreate or on any later resume.
     */
    private int savedAction;
    /**
     * Position of the entry on screen in the active history list. -1 means the history is empty,
     * and addRequestToHistory moves it to the new last entry.
     */
    private int currentHistoryIdx = -1;

    @Nullable
    Meter meter;

    /**
     * Set to Bar for a new instance and restored by enum name after a recreate.
     */
    @NonNull
    ChartType chartType;

    private ServiceLocation serviceLocation;
    private Account account;
    /**
     * Requests for the range on screen. onReadingsReceived and onUsageException compare incoming
     * requests with these to drop replies to requests that have been replaced.
     */
    IntervalReadingRequest currentUsageRequest;
    TouReadingRequest currentTouRequest;
    private WeatherRequest currentWeatherRequest;
    private IntervalReadingRequest currentDemandRequest;
    /**
     * Set while a request of that kind is pending, so the same kind is not posted twice. They are
     * saved so that onResume can re-send a request that was still pending when the state was
     * saved.
     */
    private boolean usageRequestProcessing;
    private boolean weatherRequestProcessing;
    private boolean demandRequestProcessing;
    private int currentAction;
    private boolean graphVisible = true;
    private WeatherSummary currentWeatherSummary;
    /**
     * Time-of-use reads nested by flow direction, meter, rate type and read index, for the request
     * on screen.
     */
    private Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> currentTouReadings;
    /**
     * Keeps each time-of-use result under its request so showGraph can find the reads again when
     * history navigation returns to a cached range. It lives only in memory and is not saved.
     */
    private final Map<TouReadingRequest, Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>>> touReadingsByRequest = new HashMap<>();
    private Map<FlowDirection, Map<MeterId, Map<Integer, Read>>> currentUsageReadings;
    private Map<FlowDirection, Map<MeterId, Map<Integer, Read>>> currentDemandReadings;
    /**
     * Animations chosen by showGraph for the last navigation. Later showLoading calls reuse them,
     * so content revealed after a reply slides or scales in the same way.
     */
    private Animation inAnim;
    private Animation outAnim;
    /**
     * Pivot for the scale-in animation, taken from the last fling or double tap. It stays at
     * (0,0), the top left corner, until the first gesture.
     */
    private PointF animateStartPoint = new PointF(0, 0);

    private IntervalReadingChartFactory chartFactory;
    private DateChartViewAdapter currentAdapter;
    private DatabaseIntervalReadingProvider intervalReadingProvider;

    private TouReadingViewModel touReadingViewModel;
    private UsagePreferences usagePreferences;
    private IntervalDetailsListAdapter detailsListAdapter;
    @Nullable
    private Map<String, String> customMeterDescriptions;

    /**
     * Order matters. The configuration must be loaded first, then the injected collaborators, then
     * the view state from saved state or arguments, and only then the observers and limits that
     * depend on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector injector = SmartHubToothpick.getInjector();

        // Any failure reading the configuration is logged and turned into an
        // IllegalStateException, so the fragment cannot be created without it.
        try {
            ConfigurationManager configMngr = injector.getInstance(ConfigurationManager.class);
            configuration = configMngr.getCoopConfiguration();
        } catch (Exception e) {
            Logger.e(UsageGraphFragment.class, e.getMessage(), e);
            throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
        }

        intervalReadingProvider = injector.getInstance(DatabaseIntervalReadingProvider.class);
        controller = injector.getInstance(ViewTypeController.class, EnergyUsage.class);
        chartFactory = injector.getInstance(IntervalReadingChartFactory.class);

        // Restore branch. It dereferences the saved meter and the saved current usage request, so
        // both must have been non-null when the state was saved. The controller is moved back to
        // the saved request's view type and start date.
        if (savedInstanceState != null) {
            currentUsageRequest = savedInstanceState.getParcelable(CURRENT_REQUEST);
            currentTouRequest = savedInstanceState.getParcelable(CURRENT_TOU_REQUEST);
            chartType = ChartType.valueOf(savedInstanceState.getString(CHART_TYPE));
            graphVisible = savedInstanceState.getBoolean(GRAPH_VISIBLE, true);
            requestHistory = savedInstanceState.getParcelableArrayList(REQUEST_HISTORY);
            touRequestHistory = savedInstanceState.getParcelableArrayList(TOU_REQUEST_HISTORY);
            currentHistoryIdx = savedInstanceState.getInt(CURRENT_HISTORY_IDX, -1);
            serviceLocation = savedInstanceState.getParcelable(SERVICE_LOCATION);
            meter = savedInstanceState.getParcelable(METER);
            account = savedInstanceState.getParcelable(ACCOUNT);
            // Billing periods for the meter are set before the view type, in the same order as the
            // new-instance branch below.
            controller.setBillingPeriods(meter.getMeterId());
            controller.setViewType(currentUsageRequest.getViewType(), UtilDate.getServerDate(currentUsageRequest.getStartDate()));
            currentWeatherSummary = savedInstanceState.getParcelable(CURRENT_WEATHER_SUMMARY);
            currentWeatherRequest = savedInstanceState.getParcelable(CURRENT_WEATHER_REQUEST);
            currentDemandRequest = savedInstanceState.getParcelable(CURRENT_DEMAND_REQUEST);
            usageRequestProcessing = savedInstanceState.getBoolean(USAGE_REQUEST_PROCESSING, false);
            demandRequestProcessing = savedInstanceState.getBoolean(DEMAND_REQUEST_PROCESSING, false);
            weatherRequestProcessing = savedInstanceState.getBoolean(WEATHER_REQUEST_PROCESSING, false);
            currentAction = savedInstanceState.getInt(CURRENT_ACTION);
            currentTab = savedInstanceState.getInt(CURRENT_TAB);
            usagePreferences = savedInstanceState.getParcelable(USAGE_PREFERENCES);
            usageGraphCache = savedInstanceState.getParcelable(USAGE_CACHE);
        } else {
            // New instance: the chart type is always Bar, and meter, account and service location
            // come from the arguments.
            chartType = ChartType.Bar;

            //Fetch arguments
            int offset = getArguments().getInt("coop.nisc.android.core.Offset", -1000);

            serviceLocation = getArguments().getParcelable("coop.nisc.android.core.ServiceLocation");
            meter = getArguments().getParcelable("coop.nisc.android.core.Meter");
            account = getArguments().getParcelable("coop.nisc.android.core.Account");

            controller.setBillingPeriods(meter.getMeterId());

            // -1000 is the default used when no offset argument is present. In that case the
            // controller is positioned by the date argument, or by the current time if no date is
            // passed. Otherwise it is positioned by the integer offset.
            if (offset == -1000) {
                Date initialDate = UtilDate.getServerDate(getArguments().getLong("coop.nisc.android.core.Date", new Date().getTime()));
                controller.setViewType(ViewTypes.valueOf(getArguments().getString("coop.nisc.android.core.ViewType")), initialDate);
            } else {
                controller.setViewType(ViewTypes.valueOf(getArguments().getString("coop.nisc.android.core.ViewType")), offset);
            }
        }

        // Registers the LiveData observers on the fragment's own lifecycle. They need chartFactory
        // and controller, which are assigned above.
        setupObservers();

        //Compute the start date that is too long ago for UsageHistory
        usageHistoryLimit = (configuration != null ? configuration.getSettings().getUsageHistoryLimit() : 0);
        // On failure, or when there is no profile, customMeterDescriptions stays null and
        // getMeterDescription returns null for every meter.
        try {
            Profile userProfile = SmartHubToothpick.getInjector().getInstance(UserProfileManager.class).getUserProfile();
            if (userProfile != null) {
                customMeterDescriptions = userProfile.getCustomMeterDescriptionMap();
            }
        } catch (Exception e) {
            Logger.e(UsageGraphFragment.class, "Failed to get customMeterDescriptions. Stopping...");
        }
    }

    /**
     * Decides the first action onResume will run: a fresh start loads the current range and adds
     * it to the history, while a recreate restores the range already on screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        savedAction = (savedInstanceState == null ? ACTION_CURRENT_RANGE : ACTION_RESTORE);

        // Sets the activity title from the controller as soon as the activity exists, before any
        // data arrives.
        setTitle(controller.getCurrentViewType());
    }

    /**
     * Runs on each resume. It fades in the buttons, re-sends any request that was pending, then
     * runs the saved chart action.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (graphVisible) {
            fadeButtons(true);
        }

        if(usageRequestProcessing){
            // The processing flag is cleared before re-sending, because requestReadings,
            // requestDemandReadings and loadWeather only post when their flag is false.
            usageRequestProcessing = false;
            requestReadings(currentAction);
        }

        if(demandRequestProcessing){
            demandRequestProcessing = false;
            requestDemandReadings();
        }

        if(weatherRequestProcessing){
            weatherRequestProcessing = false;
            loadWeather();
        }

        // Runs on every resume, using the action chosen in onActivityCreated; a later resume
        // restores the range on screen rather than adding it to the history again.
        doChartAction(savedAction);
        savedAction = ACTION_RESTORE;

    }

    /**
     * Saves everything onCreate reads back. The casts hold because both lists are built as
     * ArrayList or come back from getParcelableArrayList.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //save off the current ChartType
        outState.putString(CHART_TYPE, chartType.name());
        //save off the graph visibility
        outState.putBoolean(GRAPH_VISIBLE, graphVisible);
        //save off the history list
        outState.putParcelableArrayList(REQUEST_HISTORY, (ArrayList<IntervalReadingRequest>) requestHistory);
        outState.putParcelableArrayList(TOU_REQUEST_HISTORY, (ArrayList<TouReadingRequest>) touRequestHistory);
        outState.putInt(CURRENT_HISTORY_IDX, currentHistoryIdx);
        //save off the current request
        outState.putParcelable(CURRENT_REQUEST, currentUsageRequest);
        //save off the current tou request
        outState.putParcelable(CURRENT_TOU_REQUEST, currentTouRequest);
        //save off the current service location
        outState.putParcelable(SERVICE_LOCATION, serviceLocation);
        //save off the Meter
        outState.putParcelable(METER, meter);
        //save off the account
        outState.putParcelable(ACCOUNT, account);
        //save off the weather summary
        outState.putParcelable(CURRENT_WEATHER_SUMMARY, currentWeatherSummary);
        //save off the weather request
        outState.putParcelable(CURRENT_WEATHER_REQUEST, currentWeatherRequest);
        //save off the demand request
        outState.putParcelable(CURRENT_DEMAND_REQUEST, currentDemandRequest);
        //save off the request processing state
        outState.putBoolean(USAGE_REQUEST_PROCESSING, usageRequestProcessing);
        outState.putBoolean(DEMAND_REQUEST_PROCESSING, demandRequestProcessing);
        outState.putBoolean(WEATHER_REQUEST_PROCESSING, weatherRequestProcessing);
        //save off the current action
        outState.putInt(CURRENT_ACTION, currentAction);
        //save off the current tab
        outState.putInt(CURRENT_TAB, currentTab);
        //save off the usage preferences
        outState.putParcelable(USAGE_PREFERENCES, usagePreferences);
        //save off the cache
        outState.putParcelable(USAGE_CACHE, usageGraphCache);
    }

    /**
     * Drops every cached chart adapter before the base class tears the fragment down.
     */
    @Override
    public void onDestroy() {
        //empty cache
        usageGraphCache.clearCache();
        super.onDestroy();
    }

    /**
     * Reacts to new usage settings. It replaces the preferences and meter, recomputes touEnabled,
     * fetches rate types for time-of-use, rebuilds both requests, drops the stale weather and
     * adapter, trims the forward history and appends the new request. It does not fetch readings
     * itself.
     */
    @Subscribe
    public void onGraphSettingsChanged(UsageSettingsChangedEvent event) {

        usagePreferences = event.getPreferences();

        meter = event.getSelectedMeter();

        touEnabled = usagePreferences.getRateTypePreferences().getShowTimeOfUse();

        if (touEnabled) {
            // Only in time-of-use mode are the rate-type names loaded. Their reply sets
            // rateTypesReceived, which isDataLoading waits on while touEnabled is true.
            touReadingViewModel.getRateTypes(meter.getMeterNumber());
        }

        bindCurrentRequest();

        currentWeatherSummary = null;
        currentAdapter = null;
        // The charts already built are dropped with it, since they were drawn for the old settings.
        usageGraphCache.clearCache();
        clearHistoryAfterCurrentIndex();
        addRequestToHistory();

    }

    /**
     * Inflates the layout, builds the two tabs, wires the navigation, flip and settings buttons,
     * and starts with the navigation buttons hidden until onResume fades them in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Initialize the main view for this fragment
        root = inflater.inflate(R.layout.fragment_usage_graph, container, false);
        rootView = root.findViewById(R.id.usage_graph_fragment_root);

        graphAnimator = root.findViewById(R.id.usage_graph_fragment_graph_animator);

        //Initialize the custom tab host
        CustomTabHost hostView = root.findViewById(android.R.id.tabhost);
        hostView.setup();

        String usageSummaryTitle = getString(R.string.usage_summary_tab_title);
        TabSpec usageSummaryTab = hostView.newTabSpec(usageSummaryTitle);

        usageSummaryTab.setContent(R.id.usage_summary_tab_content);
        usageSummaryTab.setIndicator(hostView.getCustomView(usageSummaryTitle));

        hostView.addTab(usageSummaryTab);

        String usageDetailsTitle = getString(R.string.usage_details_tab_title);
        TabSpec usageDetailsTab = hostView.newTabSpec(usageDetailsTitle);
        usageDetailsTab.setContent(R.id.usage_details_tab_content);
        usageDetailsTab.setIndicator(hostView.getCustomView(usageDetailsTitle));

        hostView.addTab(usageDetailsTab);

        // Reapplies the tab recorded before a recreate. With -1 the tab host keeps its default.
        if (currentTab != -1) {
            hostView.setCurrentTab(currentTab);
        }
        hostView.setListener(new CustomTabHost.TabHostListener() {

            @Override
            public void onTabChange() {
                //Keep track of the current tab
                currentTab = hostView.getCurrentTab();
            }
        });

        contentContainer = root.findViewById(R.id.usage_graph_content_container);
        graphLayout = root.findViewById(R.id.usage_graph_layout);
        leftBtn = root.findViewById(R.id.usage_graph_fragment_left_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the button is shown. Each press also restarts the three-second
                // auto-hide timer.
                if (leftBtn.getVisibility() == View.VISIBLE) {
                    doChartAction(ACTION_PREV_RANGE);
                    scheduleHideButtons();
                }
            }
        });
        rightBtn = root.findViewById(R.id.usage_graph_fragment_right_btn);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightBtn.getVisibility() == View.VISIBLE) {
                    doChartAction(ACTION_NEXT_RANGE);
                    scheduleHideButtons();
                }

            }
        });
        downBtn = root.findViewById(R.id.usage_graph_fragment_down_btn);
        downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downBtn.getVisibility() == View.VISIBLE) {
                    // The down button moves to the larger, enclosing range, which is the same
                    // action as a downward swipe on the chart.
                    doChartAction(ACTION_MOVE_UP);
                    scheduleHideButtons();
                }
            }
        });

        // The buttons stay hidden until fadeButtons makes them visible.
        leftBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        downBtn.setVisibility(View.GONE);

        usageSummaryDetailsHeader = root.findViewById(R.id.usage_summary_details_title);
        usageDetailsCont = root.findViewById(R.id.usage_graph_fragment_graph_details_cont);
        summaryUsageNoData = root.findViewById(R.id.usage_summary_table_no_data);
        detailsUsageHeader = root.findViewById(R.id.usage_graph_details_listview_title);
        usageDetailsList = root.findViewById(R.id.usage_graph_details_list);
        usageDetailsNoData = root.findViewById(R.id.detail_no_data);

        weatherHeader = root.findViewById(R.id.summary_information_weather_title);
        weatherTable = root.findViewById(R.id.summary_weather_table);
        averageTempLabel = root.findViewById(R.id.summary_avg_temp_lbl);
        averageTemp = root.findViewById(R.id.summary_avg_temp);
        highTempLabel = root.findViewById(R.id.summary_high_temp_lbl);
        highTemp = root.findViewById(R.id.summary_high_temp);
        lowTempLabel = root.findViewById(R.id.summary_low_temp_lbl);
        lowTemp = root.findViewById(R.id.summary_low_temp);

        rootContainer = root.findViewById(R.id.usage_graph_fragment_root);
        chartContainer = root.findViewById(R.id.usage_graph_chart_container);
        chartTitle = root.findViewById(R.id.usage_graph_title);
        chartLeftLabel = root.findViewById(R.id.usage_graph_left_label);
        chartRightLabel = root.findViewById(R.id.usage_graph_right_label);

        infoButton = root.findViewById(R.id.info_button);
        settingsButton = root.findViewById(R.id.settings_button);
        backInfoButton = root.findViewById(R.id.usage_info_image);
        backSettingsButton = root.findViewById(R.id.usage_settings_image);

        UtilPrimaryColors.Companion.setSVGAsPrimaryColor(infoButton);
        UtilPrimaryColors.Companion.setSVGAsPrimaryColor(settingsButton);
        UtilPrimaryColors.Companion.setSVGAsPrimaryColor(backInfoButton);
        UtilPrimaryColors.Companion.setSVGAsPrimaryColor(backSettingsButton);

        // Both settings icons, front and back, only post an event asking for the settings screen.
        // New settings come back through onGraphSettingsChanged.
        View.OnClickListener usageGraphSettingsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bus.post(new ShowUsageSettingsEvent());
            }
        };

        View.OnClickListener flipClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the side shown before the flip: true flips from the graph to the details,
                // false flips back.
                flipGraph(graphVisible);

                //track the flip event
                trackEvent("buttonClick", "info", 0);
            }
        };

        settingsButton.setOnClickListener(usageGraphSettingsClickListener);
        backSettingsButton.setOnClickListener(usageGraphSettingsClickListener);

        infoButton.setOnClickListener(flipClickListener);
        backInfoButton.setOnClickListener(flipClickListener);

        // Applies the bottom padding for the side now shown before the view is returned.
        updatePadding();
        return root;
    }

    @Override
    public String getPageId() {
        return UtilAnalytics.buildPageView(HomeGadgets.USAGE_ANALYSIS_GADGET.getName(), "graph");
    }

    /**
     * Looks up the user's custom description by meter number. Returns null when no descriptions
     * were loaded or none exists for that number.
     */
    @Nullable
    private String getMeterDescription(Meter meterKey) {
        return customMeterDescriptions == null ? null : customMeterDescriptions.get(meterKey.getMeterId().getMeterNumber());
    }

    /**
     * Only errors for the usage or demand request on screen are handled. Errors for replaced
     * requests and events without a request are ignored.
     */
    @Subscribe
    public void onUsageException(UsageDataExceptionEvent event) {
        IntervalReadingRequest request = event.getRequest();
        if (request != null && (request.equals(currentUsageRequest) || request.equals(currentDemandRequest))) {
            handleUsageException(event.getException());
        }
    }

    /**
     * Turns a data error into a toast and falls back to the previous history entry. For
     * DataProviderException, 400 shows the server's message, 401 and 403 show fixed strings, and
     * 404 is passed to the activity with the message left null. Other codes also leave it null.
     * Any other throwable shows its own message.
     */
    private void handleUsageException(Throwable t) {
        if (t != null) {

            String message = null;

            if (t instanceof DataProviderException) {
                DataProviderException dpe = (DataProviderException) t;
                int code = dpe.getResultCode();

                switch (code) {
                    case 400:
                        message = t.getMessage();
                        break;

                    case 401:
                        message = getString(R.string.usage_toast_msg_server_unavailable);
                        break;

                    case 403:
                        message = getString(R.string.usage_toast_error_retrieving_data);
                        break;

                    case 404:
                        ((BaseActivity) getActivity()).maybeHandleException(dpe);
                        break;
                }
            } else {
                message = t.getMessage();
            }
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            // The failed entry is removed before going back. For example, with history [A, B, C]
            // and index 2, C is removed and goBack moves the index to 1 to show B. With no earlier
            // entry, only the loading view is dismissed.
            if (canGoBack()) {
                if (!touEnabled)
                    requestHistory.remove(currentHistoryIdx);
                else
                    touRequestHistory.remove(currentHistoryIdx);

                goBack();
            } else {
                showLoading(false, inAnim, outAnim);
            }
        }
    }

    /**
     * The readings are read from the provider by the event's request rather than taken from the
     * event. A null result becomes an empty map, so later checks see demand as received but empty.
     */
    @Subscribe
    public void onDemandDataReceived(DemandDataReceivedEvent event) {
        // Marked as received before drawing, so the isDataLoading call at the end can dismiss the
        // loading view.
        demandReceived = true;
        Map<FlowDirection, Map<MeterId, Map<Integer, Read>>> readings =
                intervalReadingProvider.getSummarizedReadings(event.getRequest());

        currentDemandReadings = readings != null ? readings : new HashMap<FlowDirection, Map<MeterId, Map<Integer, Read>>>();
        currentDemandRequest = event.getRequest();
        demandRequestProcessing = false;
        showDemand();
        updateDetails();
        showLoading(isDataLoading(), inAnim, outAnim);
    }

    /**
     * Stores the summary and draws it. addWeather may start a new weather request if the summary
     * does not match the chart on screen.
     */
    @Subscribe
    public void onWeatherDataReceived(WeatherDataReceivedEvent event) {
        currentWeatherSummary = event.getWeatherSummary();
        weatherReceived = true;
        weatherRequestProcessing = false;
        addWeather();
        showLoading(isDataLoading(), inAnim, outAnim);

    }

    @Subscribe
    public void onReadingsReceived(UsageDataReceivedEvent event) {
        // A reply for an older request is dropped. The usage request held back while the older one
        // was pending is sent now.
        if (!event.getRequest().equals(currentUsageRequest)) {
            // The current request was held back while this one was out, so it is sent now.
            usageRequestProcessing = false;
            requestReadings(currentAction);
            return; // We have received an out of date request for data.
        }

        if (requestHandler != null) {
            requestHandler.currentRequest(currentUsageRequest);
        }

        readingsReceived = true;
        usageRequestProcessing = false;

        // A new adapter is built for the controller's current range. The readings themselves are
        // drawn later by showUsage.
        DateChartViewAdapter adapter = chartFactory.getChart(
                chartType,
                controller.getCurrentViewType(),
                controller.getCurrentViewRange().getStart(),
                controller.getCurrentViewRange().getEnd(),
                true,
                controller.getChartTitle(),
                controller.getYAxisLabel());

        //Verify the chart is available
        if (adapter.getChartView() == null) {
            //Display a toast indicating the data is not available
            String msg = "There is no data available for " + controller.getChartTitle();
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            //Remove the request from the history
            requestHistory.remove(currentHistoryIdx);

            //If there is history go back
            if (canGoBack()) {
                goBack();
            } else {//otherwise nothing to display
                currentHistoryIdx--;
                if (requestHandler != null) {
                    requestHandler.handleNoGraphToDisplay();
                }
            }
        } else {
            // Caches the new adapter under the current request. showGraph then reads it back from
            // the cache.
            currentAdapter = adapter;
            UtilGraph.attachChartListener(getActivity(), graphAnimator, currentAdapter, bus);

            usageGraphCache.insert(currentUsageRequest, adapter);

            if (meter == null) {
                getMeter();//attempt to get the meter

            }
            showGraph(currentAction); //show the graph with the current action
        }

        // Runs for both outcomes so the loading state and options menu reflect the new data.
        showUsage();
        showLoading(isDataLoading(), inAnim, outAnim);

        if(getActivity() != null){
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Maps swipes to navigation. Right pages back, left pages forward, down moves to the larger
     * range, and up drills into the tapped bar's interval. Only a gesture that led to an action is
     * tracked for analytics.
     */
    @Subscribe
    public void onChartFling(ChartFlingEvent chartFlingEvent) {
        animateStartPoint = chartFlingEvent.getTouchPoint();
        String gestureName = null;
        switch (chartFlingEvent.getGesture()) {
            case SWIPE_RIGHT:
                doChartAction(ACTION_PREV_RANGE);
                gestureName = "swipeRight";
                break;
            case SWIPE_LEFT:
                doChartAction(ACTION_NEXT_RANGE);
                gestureName = "swipeLeft";
                break;
            case SWIPE_DOWN:
                doChartAction(ACTION_MOVE_UP);
                gestureName = "swipeDown";
                break;
            // Drilling down is allowed when the meter has a presentment profile that permits it
            // from this view type. Without a profile, any view except the week view may drill
            // down.
            case SWIPE_UP:

                //Without a presentment profile, the week view can't go down
                if (meter.getPresentmentProfile() != null ||
                        !(controller.getCurrentViewType() instanceof WeekViewType)) {

                    //If the profile exists, make sure we CAN go down
                    if (meter.getPresentmentProfile() != null &&
                            !meter.getPresentmentProfile().canGoDown(controller.getCurrentViewType())) {
                        break;
                    }

                    //fetch the Interval from the entry data
                    GraphEntryData graphEntryData = getGraphEntryData(chartFlingEvent.getEntry().getData());
                    // An entry whose interval start or end is 0 has no range to drill into, so the
                    // swipe does nothing.
                    if (graphEntryData != null && graphEntryData.getEntryInterval().getStart() != 0
                            && graphEntryData.getEntryInterval().getEnd() != 0) {

                        Date date = UtilDate.getServerDate(
                                graphEntryData.getEntryInterval().getStart());

                        // The controller moves first, and ACTION_MOVE_DOWN then builds the request
                        // for its new position. On refusal the double vibration signals it, and
                        // the buttons, disabled when the gesture began, are enabled again.
                        if (controller.moveDown(date)) {
                            vibrateOnce();
                            doChartAction(ACTION_MOVE_DOWN);
                            gestureName = "swipeUp";
                        } else {
                            vibrateTwice();
                            setButtonsEnabled(true);
                        }
                    }
                    break;
                }
        }

        if (gestureName != null) {
            trackEvent(gestureName, "", 0);//Track the gesture
        }
    }

    /**
     * Same drill-down rules as an upward swipe, but with no zero-interval check, and the date is
     * built straight from the interval start. Returns true only when the view moved down.
     */
    @Subscribe
    public boolean onChartDoubleTapped(ChartDoubleTappedEvent chartDoubleTappedEvent) {
        boolean didGoDown = false;
        //Without a presentment profile, the week view can't go down
        if (meter.getPresentmentProfile() != null ||
                !(controller.getCurrentViewType() instanceof WeekViewType)) {

            //If the profile exists, make sure we CAN go down
            if (meter.getPresentmentProfile() != null &&
                    !meter.getPresentmentProfile().canGoDown(controller.getCurrentViewType())) {
                return didGoDown;
            }
            animateStartPoint = chartDoubleTappedEvent.getTouchPoint();

            //fetch the Interval from the entry data
            GraphEntryData graphEntryData = getGraphEntryData(chartDoubleTappedEvent.getEntry().getData());
            if (graphEntryData != null) {
                Interval interval = graphEntryData.getEntryInterval();

                Date date = new Date();
                date.setTime(interval.getStart());

                if (controller.moveDown(date)) {
                    didGoDown = true;
                    vibrateOnce();
                    doChartAction(ACTION_MOVE_DOWN);
                    trackEvent("doubleTap", date.toString(), 0);
                } else {
                    vibrateTwice();
                }
            }
        }
        return didGoDown;
    }

    /**
     * A tap shows hidden buttons, or, when they are already shown, pushes back their auto-hide.
     * The left button's visibility stands for all three.
     */
    @Subscribe
    public void onChartSingleTap(ChartSingleTappedEvent chartSingleTappedEvent) {
        if (leftBtn.getVisibility() == View.GONE) {//If the navigation buttons are currently hidden
            fadeButtons(true);//fade them in
        } else {
            scheduleHideButtons();//Schedule another auto-hide
        }
    }

    /**
     * Sets up the observers for the TOU data.
     */
    private void setupObservers() {
        // The ViewModel is scoped to this fragment, so it and its LiveData survive a configuration
        // change.
        touReadingViewModel = new ViewModelProvider(this).get(TouReadingViewModel.class);

        // A time-of-use result builds a fresh adapter for the current range, caches it and stores
        // the reads under currentTouRequest. Non-empty results then wait for rate-type colours
        // before touLoaded is set and the graph is drawn. An empty result is drawn at once.
        Function1<Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>>, Unit> touDataSuccess = new Function1<Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>>, Unit>() {
            @Override
            public Unit invoke(Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> map) {

                DateChartViewAdapter adapter = chartFactory.getChart(
                        chartType,
                        controller.getCurrentViewType(),
                        controller.getCurrentViewRange().getStart(),
                        controller.getCurrentViewRange().getEnd(),
                        true,
                        controller.getChartTitle(),
                        controller.getYAxisLabel());
                currentAdapter = adapter;

                usageGraphCache.insert(currentTouRequest, adapter);

                currentTouReadings = map;
                touReadingsByRequest.put(currentTouRequest, map);
                if (!map.isEmpty()) {
                    getRateNamesAndColors();
                } else {
                    touLoaded = true;
                    showGraph(currentAction);
                }
                return null;
            }
        };

        // Errors still set touLoaded, so isDataLoading can finish before the error is reported and
        // history falls back.
        Function1<Throwable, Unit> touDataError = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                touLoaded = true;
                handleUsageException(throwable);
                return null;
            }
        };

        // While loading, touLoaded is false, which keeps the loading view up in time-of-use mode.
        Function0<Unit> touDataLoading = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                touLoaded = false;
                showLoading(isDataLoading(), inAnim, outAnim);
                return null;
            }
        };

        touReadingViewModel.getLiveTouReadings().observe(this, new LoadableResourceObserver<>(
                touDataSuccess,
                touDataError,
                touDataLoading
        ));

        // The colours are the last piece a time-of-use chart needs, so this draws the graph with
        // the action saved by requestReadings.
        Function1<Map<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>>, Unit> rateTypeAndColorSuccess = new Function1<Map<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>>, Unit>() {
            @Override
            public Unit invoke(Map<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>> map) {
                rateTypeAndColors = map;
                touLoaded = true;
                showGraph(currentAction);
                return null;
            }
        };

        Function1<Throwable, Unit> rateTypeAndColorError = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                touLoaded = true;
                handleUsageException(throwable);
                return null;
            }
        };

        Function0<Unit> rateTypeAndColorLoading = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                touLoaded = false;
                showLoading(isDataLoading(), inAnim, outAnim);
                return null;
            }
        };

        touReadingViewModel.getLiveRateTypeNameAndColor().observe(this, new LoadableResourceObserver<>(
                rateTypeAndColorSuccess,
                rateTypeAndColorError,
                rateTypeAndColorLoading
        ));

        // Adds each name by rate type. A repeated rate type keeps the last entry, and earlier
        // entries for other types are not removed.
        Function1<List<RateTypeAndName>, Unit> rateTypesSuccess = new Function1<List<RateTypeAndName>, Unit>() {
            @Override
            public Unit invoke(List<RateTypeAndName> rateTypes) {
                rateTypesReceived = true;
                for (RateTypeAndName rateTypeAndName : rateTypes) {
                    rateTypeNames.put(rateTypeAndName.getRateType(), rateTypeAndName);
                }
                showLoading(isDataLoading(), inAnim, outAnim);
                return null;
            }
        };

        Function1<Throwable, Unit> rateTypesError = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                rateTypesReceived = true;
                handleUsageException(throwable);
                return null;
            }
        };

        Function0<Unit> rateTypesLoading = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                rateTypesReceived = false;
                showLoading(isDataLoading(), inAnim, outAnim);
                return null;
            }
        };

        touReadingViewModel.getLiveRateTypes().observe(this, new LoadableResourceObserver<>(
                rateTypesSuccess,
                rateTypesError,
                rateTypesLoading
        ));
    }

    /**
     * Gets the color and names for rate types.
     */
    private void getRateNamesAndColors() {
        ArrayList<RateTypeNameAndColorRequest> reqs = new ArrayList<>();

        for (Map.Entry<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> directionEntry : currentTouReadings.entrySet()) {
            for (Map.Entry<MeterId, Map<RateType, Map<Integer, Read>>> meterEntry : directionEntry.getValue().entrySet()) {
                for (Map.Entry<RateType, Map<Integer, Read>> rateEntry : meterEntry.getValue().entrySet()) {
                    reqs.add(new RateTypeNameAndColorRequest(rateEntry.getKey(), directionEntry.getKey(), meterEntry.getKey().getMeterNumber()));
                }
            }
        }
        touReadingViewModel.getRateTypeNameAndColor(reqs);
    }

    //region Interval Reading Request processing
    public void setIntervalReadingRequestHandler(UsageGraphRequestHandler defaultHandler) {
        this.requestHandler = defaultHandler;
    }

    public void clearIntervalReadingRequestHandler() {
        this.requestHandler = null;
    }

    /**
     * Bind data to the {@link #currentUsageRequest} and {@link #currentTouRequest} objects
     */
    void bindCurrentRequest() {
        currentUsageRequest = new IntervalReadingRequest(
                String.valueOf(account.getSummary().getId().getAcctNbr()),
                serviceLocation.getServiceLocationId().getServiceLocation(),
                (meter == null ? null : meter.getMeterId()),
                controller.getCurrentViewRange().getStart(),
                controller.getCurrentViewRange().getEnd(),
                controller.getCurrentViewType().getViewType(), meter.getMeterId().getUnitsOfMeasure());

        currentTouRequest = new TouReadingRequest(String.valueOf(account.getSummary().getId().getAcctNbr()),
                serviceLocation.getServiceLocationId().getServiceLocation(),
                (meter != null ? meter.getMeterId() : null),
                controller.getCurrentViewRange().getStart(),
                controller.getCurrentViewRange().getEnd(),
                controller.getCurrentViewType().getViewType(), intervalReadingProvider.getBillingPeriodsInTimeRange(
                meter.getMeterId(), serviceLocation.getServiceLocationId().getServiceLocation(),
                controller.getCurrentViewRange().getStart(),
                controller.getCurrentViewRange().getEnd(),
                controller.getCurrentViewType().getViewType()));
    }
    //endregion

    //region ViewType
    private void setTitle(ViewType vType) {
        BaseActivity act = (BaseActivity) getActivity();
        String title = null;
        ViewTypes type = vType.getViewType();
        switch (type) {
            case Day:
            case Week:
                title = getString(R.string.usage_title_usage_template, type.getDisplayName());
                break;
            case Month:
                Read currentBillingPeriod = controller.getCurrentViewRange().getCurrentBillingPeriod();
                RevenueMonth currentRevenueMonth = currentBillingPeriod.getRevenueMonth();
                if (UtilIntervalReading.isUnbilled(currentBillingPeriod)) {
                    title = getString(R.string.usage_title_unbilled_usage);
                } else {
                    title = getString(R.string.usage_title_billed_usage, currentRevenueMonth.getMonth(),
                            currentRevenueMonth.getYear());
                }

                break;
            case Year:
                Calendar cal = UtilDate.getServerCalendarInstance(vType.getCurrent().getStart());
                title = getString(R.string.usage_title_billed_usage_yearly_template, cal.get(Calendar.YEAR));
                break;
        }

        if (title != null) {
            act.setTitle(title);
        }
    }
    //endregion

    //region history functions
    private void addRequestToHistory() {
        if (!touEnabled)
            requestHistory.add(currentUsageRequest);
        else
            touRequestHistory.add(currentTouRequest);

        currentHistoryIdx++;
    }

    /**
     * Removes all items in the history after the current index
     */
    private void clearHistoryAfterCurrentIndex() {
        int i = currentHistoryIdx + 1;
        while (i < requestHistory.size()) {
            requestHistory.remove(i);
        }
    }

    /**
     * True when an entry exists before the current one, that is, when the index is 1 or more.
     */
    private boolean canGoBack() {
        return ((currentHistoryIdx - 1) > -1);
    }

    /**
     * Steps one entry back. All processing flags are cleared so a reply to the abandoned request
     * cannot block new posts. The controller is moved back to that entry's view type and start
     * date, and its cached adapter is shown sliding in from the left.
     */
    private void goBack() {
        if (!canGoBack()) {
            return;
        }

        demandRequestProcessing = false;
        usageRequestProcessing = false;
        weatherRequestProcessing = false;

        currentHistoryIdx--;

        if (!touEnabled) {
            currentUsageRequest = requestHistory.get(currentHistoryIdx);
            controller.setViewType(currentUsageRequest.getViewType(),
                    UtilDate.getServerDate(currentUsageRequest.getStartDate()));

            currentAdapter = usageGraphCache.get(currentUsageRequest);
        } else {
            currentTouRequest = touRequestHistory.get(currentHistoryIdx);
            controller.setViewType(currentTouRequest.getViewType(),
                    UtilDate.getServerDate(currentTouRequest.getStartDate()));

            currentAdapter = usageGraphCache.get(currentTouRequest);
        }

        showGraph(ACTION_BACK);
        getActivity().supportInvalidateOptionsMenu();
    }
    //endregion

    //region Demand
    private void requestDemandReadings() {
        //Reset received flag for current demand request
        demandReceived = false;
        //create and dispatch a read request event
        currentDemandRequest = new IntervalReadingRequest(currentUsageRequest.getAccountNumber(),
                currentUsageRequest.getServiceLocationNumber(),
                currentUsageRequest.getMeterId(),
                currentUsageRequest.getStartDate(),
                currentUsageRequest.getEndDate(),
                currentUsageRequest.getViewType(),
                UnitsOfMeasure.KW);

        //If we aren't already processing a demand request
        if (!demandRequestProcessing) {
            //Set the flag to processing
            demandRequestProcessing = true;
            bus.post(new IntervalReadingRequestEvent(currentDemandRequest));
        }

    }

    /**
     * With demand turned on, it fetches new demand reads when the current demand request does not
     * cover the chart on screen or no reads are held. Otherwise it adds one demand layer per flow
     * direction allowed by the preferences. With demand off, demand layers are removed for every
     * flow direction.
     */
    private void showDemand() {
        boolean isNet = UtilIntervalReading.isNetMeter(meter, currentDemandReadings);
        if (usagePreferences.getShowDemand()) {
            if (!canShow(currentDemandRequest) || currentDemandReadings == null) {
                requestDemandReadings();
            } else {
                for (Map.Entry<FlowDirection, Map<MeterId, Map<Integer, Read>>> direction : currentDemandReadings.entrySet()) {
                    if (showFlowDirection(direction.getKey(), currentDemandReadings.keySet(), usagePreferences)) {
                        // Demand is read on the meter's KW channel, whose MeterId is not the usage
                        // meter's, so its reads are found by meter number.
                        chartFactory.addDemand(
                                currentAdapter,
                                controller.getCurrentViewRange().getStart(),
                                controller.getCurrentViewRange().getEnd(),
                                controller.getCurrentViewType(),
                                UtilIntervalReading.getReadsForMeter(currentDemandReadings, meter.getMeterId()).get(direction.getKey()),
                                direction.getKey(),
                                isNet);
                    }
                }
            }
        } else {
            for (FlowDirection f : FlowDirection.values()) {
                chartFactory.removeDemand(
                        currentAdapter,
                        meter.getMeterId(),
                        f,
                        isNet);
            }
        }
    }

    //endregion
    private boolean canShow(IntervalReadingRequest request) {
        return request != null && currentAdapter != null
                && request.getStartDate() <= currentAdapter.getEndTime()
                && request.getEndDate() >= currentAdapter.getStartTime()
                && request.getViewType().equals(controller.getCurrentViewType().getViewType());
    }

    /**
     * True while any enabled source has not arrived. For example, with usage and weather on and
     * demand off, readings received but weather pending gives true. In time-of-use mode it also
     * waits for both the time-of-use data and the rate types.
     */
    private boolean isDataLoading() {
        return (usagePreferences.getShowDemand() && !demandReceived)
                || ((usagePreferences.getShowUsage() || usagePreferences.getShowCost()) && !readingsReceived)
                || (usagePreferences.getShowWeather() && !weatherReceived)
                || (touEnabled && (!touLoaded || !rateTypesReceived));
    }

    /**
     * The animations are set on the animator before the child switches. true shows the loading
     * view and hides the content. false shows the content: the chart side when the graph is
     * visible, otherwise the details side. The chart is refreshed in both cases so it is current
     * when the user flips back.
     */
    private void showLoading(boolean flipView, Animation inAnim, Animation outAnim) {
        graphAnimator.setInAnimation(inAnim);
        graphAnimator.setOutAnimation(outAnim);
        if (flipView) {
            showLoadingView();
            contentContainer.setVisibility(View.GONE);
        } else {
            removeLoadingView();
            contentContainer.setVisibility(View.VISIBLE);

            //If a chart is selected make it visible and add the graph to the layout
            if (graphVisible) {

                refreshGraphView();
                graphAnimator.setDisplayedChild(graphAnimator.indexOfChild(graphLayout));
                setChartVisibility(View.VISIBLE);

                usageDetailsCont.setVisibility(View.GONE);
            } else {
                refreshGraphView();
                setChartVisibility(View.GONE);
                usageDetailsCont.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps each rate type to its show preference. Any type not listed is hidden.
     */
    private boolean rateTypeEnabled(RateType rateType) {
        switch (rateType) {
            case CRITICAL_PEAK:
                return usagePreferences.getRateTypePreferences().getShowCriticalPeak();
            case OFF_PEAK:
                return usagePreferences.getRateTypePreferences().getShowOffPeak();
            case ON_PEAK:
                return usagePreferences.getRateTypePreferences().getShowOnPeak();
            case SHOULDER_PEAK:
                return usagePreferences.getRateTypePreferences().getShowShoulderPeak();
            case PEAK_TIME:
                return usagePreferences.getRateTypePreferences().getShowPeakTime();
            case ALL_TIME:
                return usagePreferences.getRateTypePreferences().getShowAllTime();
            case REAL_TIME:
                return usagePreferences.getRateTypePreferences().getShowRealTime();
            default:
                return false;
        }
    }

    /**
     * Updates the section of the screen that displays details for the current view of the graph
     */
    private void updateDetails() {

        boolean showCost = usagePreferences.getShowCost();
        boolean showUsage = usagePreferences.getShowUsage();
        boolean showDemand = usagePreferences.getShowDemand();
        boolean showWeather = usagePreferences.getShowWeather();
        boolean showTimeOfUse = usagePreferences.getRateTypePreferences().getShowTimeOfUse();

        LinearLayout usageSummaryTableContainer = root.findViewById(R.id.usage_summary_table_container);
        usageSummaryTableContainer.removeAllViews();

        usageSummaryDetailsHeader.setText(controller.getChartTitle());
        detailsUsageHeader.setText("Meter: " + meter.getMeterId().getMeterNumber());

        //Display Data or Message
        if (meter != null) {
            MeterId meterId = meter.getMeterId();

            //Check if ToU is enabled
            if (showTimeOfUse) {
                if (!UtilCollection.isNullOrEmpty(currentTouReadings)) {
                    for (Map.Entry<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> directionEntry : currentTouReadings.entrySet()) {
                        FlowDirection direction = directionEntry.getKey();
                        if (usagePreferences.shouldShow(direction)) {
                            for (Map.Entry<MeterId, Map<RateType, Map<Integer, Read>>> meterEntry : directionEntry.getValue().entrySet()) {
                                for (Map.Entry<RateType, Map<Integer, Read>> rateEntry : meterEntry.getValue().entrySet()) {
                                    if (rateTypeEnabled(rateEntry.getKey())) {
                                        ViewTypes viewType = currentTouRequest.getViewType();
                                        TouUsageSummaryTable view = new TouUsageSummaryTable(currentTouReadings, rateTypeNames,
                                                rateEntry.getKey(), viewType, meter, direction, rateEntry.getValue(), getContext());
                                        usageSummaryTableContainer.addView(view);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //Check if cost or usage, regarding ToU
            if (showCost || showUsage) {
                if (!UtilCollection.isNullOrEmpty(currentUsageReadings)) {
                    //If cost is enabled
                    UsageSummaryTable.Type usageType;
                    // When both are on, cost wins, so each flow direction gets a single table.
                    if (showCost) {
                        usageType = UsageSummaryTable.Type.COST;
                    } else {
                        usageType = UsageSummaryTable.Type.USAGE;
                    }

                    for (Map.Entry<FlowDirection, Map<MeterId, Map<Integer, Read>>> directionEntry : currentUsageReadings.entrySet()) {
                        FlowDirection direction = directionEntry.getKey();
                        if (usagePreferences.shouldShow(direction)) {
                            ViewTypes viewType = currentUsageRequest.getViewType();
                            UsageSummaryTable view = new UsageSummaryTable(usageType, viewType, meter, direction,
                                    currentUsageReadings, getContext());
                            usageSummaryTableContainer.addView(view);
                        }
                    }
                }
            }

            // Check if should display Demand
            if (showDemand) {
                if (!UtilCollection.isNullOrEmpty(currentDemandReadings)) {
                    for (Map.Entry<FlowDirection, Map<MeterId, Map<Integer, Read>>> directionEntry : currentDemandReadings.entrySet()) {
                        FlowDirection direction = directionEntry.getKey();
                        if (usagePreferences.shouldShow(direction)) {
                            ViewTypes viewType = currentDemandRequest.getViewType();
                            usageSummaryTableContainer.addView(new UsageSummaryTable(UsageSummaryTable.Type.DEMAND,
                                    viewType, meter, direction, currentDemandReadings, getContext()));
                        }
                    }
                }

            }

            //Show weather if it should be shown
            int weatherVisibility = (showWeather ? View.VISIBLE : View.GONE);
            weatherTable.setVisibility(weatherVisibility);
            weatherHeader.setVisibility(weatherVisibility);

            //Fill the details list with the TOU entries or the usage entries
            if (showTimeOfUse) {
                Map<FlowDirection, Map<RateType, Map<Integer, Read>>> touReads = UtilIntervalReading.getTouReadsForMeter(currentTouReadings, meterId);
                updateTouDetailsList(touReads, currentWeatherSummary, currentTouRequest.getViewType());
            } else {
                Map<FlowDirection, Map<Integer, Read>> usageReads = UtilIntervalReading.getReadsForMeter(currentUsageReadings, meterId);
                Map<FlowDirection, Map<Integer, Read>> demandReads = UtilIntervalReading.getReadsForMeter(currentDemandReadings, meterId);

                updateDetailsList(usageReads,
                        demandReads,
                        currentWeatherSummary,
                        currentUsageRequest.getViewType(),
                        meter.getMeterId().getUnitsOfMeasure(),
                        showCost);
            }
        }

        if (noUsageData()) {
            summaryUsageNoData.setVisibility(View.VISIBLE);
            usageDetailsNoData.setVisibility(View.VISIBLE);
            usageSummaryTableContainer.setVisibility(View.GONE);
            usageDetailsList.setVisibility(View.GONE);
        } else {
            summaryUsageNoData.setVisibility(View.GONE);
            usageDetailsNoData.setVisibility(View.GONE);
            usageSummaryTableContainer.setVisibility(View.VISIBLE);
            usageDetailsList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Check if there is no data to display
     *
     * @return true if there is no data, false if there is.
     */
    private boolean noUsageData() {
        if (touEnabled) {
            return UtilCollection.isNullOrEmpty(currentTouReadings);
        } else {
            return (UtilCollection.isNullOrEmpty(currentUsageReadings) && UtilCollection.isNullOrEmpty(currentDemandReadings));
        }
    }

    /**
     * Fills the weather rows only when the summary has temperature data and the fragment is
     * attached. Each missing average, high or low hides its label and value. The details list is
     * rebuilt afterwards so its rows carry the weather. Without data, the three values show the
     * loading text.
     */
    private void updateWeatherDetails(WeatherSummary weatherSummary) {
        if (weatherSummary != null
                && weatherSummary.getTemperatureSummaries() != null
                && !weatherSummary.getTemperatureSummaries().isEmpty() && isAdded()) {

            weatherHeader.setVisibility(View.VISIBLE);
            weatherTable.setVisibility(View.VISIBLE);

            if (weatherSummary.getAvgTemp() != null) {
                // Math.round returns a whole number that is stored as a float, for example 71.6
                // becomes 72.0.
                float avg = Math.round(UtilWeather.convertToFahrenheit(weatherSummary.getAvgTemp().doubleValue()));

                averageTemp.setText(UtilGraph.getFormattedWeatherValue(avg));
                averageTempLabel.setVisibility(View.VISIBLE);
                averageTemp.setVisibility(View.VISIBLE);
            } else {
                averageTempLabel.setVisibility(View.GONE);
                averageTemp.setVisibility(View.GONE);
            }

            if (weatherSummary.getHighTemp() != null) {
                float high = Math.round(UtilWeather.convertToFahrenheit(weatherSummary.getHighTemp().doubleValue()));

                highTemp.setText(UtilGraph.getFormattedWeatherValue(high));
                highTempLabel.setVisibility(View.VISIBLE);
                highTemp.setVisibility(View.VISIBLE);
            } else {
                highTempLabel.setVisibility(View.GONE);
                highTemp.setVisibility(View.GONE);
            }

            if (weatherSummary.getLowTemp() != null) {
                float low = Math.round(UtilWeather.convertToFahrenheit(weatherSummary.getLowTemp().doubleValue()));

                lowTemp.setText(UtilGraph.getFormattedWeatherValue(low));
                lowTempLabel.setVisibility(View.VISIBLE);
                lowTemp.setVisibility(View.VISIBLE);
            } else {
                lowTempLabel.setVisibility(View.GONE);
                lowTemp.setVisibility(View.GONE);
            }

            MeterId meterId = null;
            if (meter != null) {
                meterId = meter.getMeterId();
            }

            //Check for TOU and update
            if (usagePreferences.getRateTypePreferences().getShowTimeOfUse()) {

                updateTouDetailsList(UtilIntervalReading.getTouReadsForMeter(currentTouReadings, meterId),
                        currentWeatherSummary, currentTouRequest.getViewType());
            } else {
                Map<FlowDirection, Map<Integer, Read>> usageReads = UtilIntervalReading.getReadsForMeter(currentUsageReadings, meterId);
                Map<FlowDirection, Map<Integer, Read>> demandReads = UtilIntervalReading.getReadsForMeter(currentDemandReadings, meterId);

                updateDetailsList(usageReads,
                        demandReads,
                        currentWeatherSummary,
                        currentUsageRequest.getViewType(),
                        meter.getMeterId().getUnitsOfMeasure(),
                        usagePreferences.getShowCost());
            }

        } else {//Weather Summary contains no data

            CharSequence defaultText = getText(R.string.generic_dialog_msg_loading);
            averageTemp.setText(defaultText);
            highTemp.setText(defaultText);
            lowTemp.setText(defaultText);
        }
    }

    /**
     * Keeps only the flow directions the preferences allow. One list adapter is kept: it is
     * created on the first call and updated on later ones, then set on the list each time.
     */
    private void updateDetailsList(Map<FlowDirection, Map<Integer, Read>> intervalReads,
                                   Map<FlowDirection, Map<Integer, Read>> demandReads,
                                   WeatherSummary weatherSummary,
                                   ViewTypes viewType,
                                   UnitsOfMeasure unitsOfMeasure,
                                   boolean showCost) {

        @NonNull
        final Map<FlowDirection, Map<Integer, Read>> intervalDetailReadsMap = getReadsForDetailView(intervalReads);
        @NonNull
        Map<FlowDirection, Map<Integer, Read>> demandDetailReadsMap = getReadsForDetailView(demandReads);

        boolean isNet = meter != null && meter.isNet();

        if (detailsListAdapter == null) {
            detailsListAdapter =
                    new IntervalDetailsListAdapter(getActivity(),
                            usagePreferences,
                            intervalDetailReadsMap,
                            demandDetailReadsMap,
                            weatherSummary,
                            viewType,
                            unitsOfMeasure,
                            showCost,
                            isNet, configuration.getSettings());
        } else {
            detailsListAdapter.updateList(usagePreferences, intervalDetailReadsMap, demandDetailReadsMap,
                    weatherSummary, viewType, unitsOfMeasure, showCost, isNet, configuration.getSettings().showEstimatedEditedReadingIndicator());
        }

        usageDetailsList.setAdapter(detailsListAdapter);
    }

    /**
     * A new time-of-use adapter is built on each call from a list that pairs each read with its
     * rate-type name and the weather.
     */
    private void updateTouDetailsList(Map<FlowDirection, Map<RateType, Map<Integer, Read>>> touReads,
                                      WeatherSummary weatherSummary,
                                      ViewTypes viewType) {

        boolean isNet = meter != null && meter.isNet();
        ArrayList<TouDetail> touList = TouDetailsListAdapter.Companion.buildTouList(touReads, rateTypeNames, weatherSummary, viewType);

        TouDetailsListAdapter adapter = new TouDetailsListAdapter(getActivity(),
                usagePreferences,
                touList,
                viewType,
                weatherSummary,
                isNet,
                configuration.getSettings());
        usageDetailsList.setAdapter(adapter);
    }

    /**
     * Returns a new outer map, empty for null input, that keeps only the directions
     * showFlowDirection allows. The inner read maps are shared. For example, keys {FORWARD,
     * REVERSE} with only consumption shown keep FORWARD.
     */
    @NonNull
    private Map<FlowDirection, Map<Integer, Read>> getReadsForDetailView(@Nullable Map<FlowDirection, Map<Integer, Read>> reads) {
        Map<FlowDirection, Map<Integer, Read>> detailViewReads = new HashMap<>();
        if (reads != null) {
            for (Map.Entry<FlowDirection, Map<Integer, Read>> direction : reads.entrySet()) {
                if (showFlowDirection(direction.getKey(), reads.keySet(), usagePreferences)) {
                    detailViewReads.put(direction.getKey(), direction.getValue());
                }
            }
        }
        return detailViewReads;
    }

    /**
     * Counts the flow directions that have at least one read. For example, {FORWARD: 30 reads,
     * REVERSE: none} gives 1. Null or empty input gives 0.
     */
    private static int getNumberOfPopulatedFlowDirections(Map<FlowDirection, Map<Integer, Read>> readings) {
        int numberOfPopulatedFlowDirections = 0;
        if (!UtilCollection.isNullOrEmpty(readings)) {
            for (Map<Integer, Read> flowDirectionMap : readings.values()) {
                boolean hasReads = (!flowDirectionMap.isEmpty());
                if (hasReads) {
                    numberOfPopulatedFlowDirections++;
                }
            }
        }
        return numberOfPopulatedFlowDirections;
    }

    /**
     * A flow direction counts when any of its rate types has a read. For example, REVERSE with
     * ON_PEAK empty and OFF_PEAK holding 5 reads counts once.
     */
    private static int getNumberOfPopulatedFlowDirectionsWithRates(Map<FlowDirection, Map<RateType, Map<Integer, Read>>> readings) {
        int numberOfPopulatedFlowDirections = 0;
        if (!UtilCollection.isNullOrEmpty(readings)) {
            for (Map<RateType, Map<Integer, Read>> flowDirectionMap : readings.values()) {
                boolean hasReads = false;
                for (Map.Entry<RateType, Map<Integer, Read>> rates : flowDirectionMap.entrySet()) {
                    if (!rates.getValue().isEmpty()) {
                        hasReads = true;
                    }
                }
                if (hasReads) {
                    numberOfPopulatedFlowDirections++;
                }
            }
        }
        return numberOfPopulatedFlowDirections;
    }

    /**
     * Makes a request for reads for this current window
     */
    private void requestReadings(int action) {

        //Show the loading indicator
        showLoading(true, null, null);
        //Save off the action for when the reads come back
        currentAction = action;

        //If ToU is not enabled
        if (!touEnabled) {
            //Reset received flag for current usage request
            readingsReceived = false;
            //If we aren't currently processing
            if (!usageRequestProcessing) {
                //set the processing flag
                usageRequestProcessing = true;
                //dispatch the event
                bus.post(new IntervalReadingRequestEvent(currentUsageRequest));
            }

        } else {//Using TOU

            touReadingViewModel.getTouReadings(currentTouRequest, usagePreferences.getRateTypePreferences().getActiveRates());
        }
    }

    /**
     * Draws the usage or cost bars for the meter on screen, only when the current usage request
     * overlaps the adapter. A null read total type means neither usage, cost nor time-of-use is
     * shown, and nothing is drawn. Each allowed direction gathers this meter's reads across all
     * rate types, updates the running maxima and adds one bar data set.
     */
    private void showUsage() {
        ReadTotalType readTotalType = getReadTotalType();
        if (readTotalType != null) {

            if (canShow(currentUsageRequest)) {
                List<Entry> estimatedEditedReadings = new ArrayList<>();
                List<BarDataSet> dataList = new ArrayList<>();

                boolean hasEstimatedReads = false;
                boolean hasEditedReads = false;

                Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> readings;

                if (!touEnabled) {
                    // Plain readings are wrapped into the rate-type shape, so the loop below
                    // handles both modes alike.
                    readings = UtilGraph.addNoTypeToNormalUsage(intervalReadingProvider.getSummarizedReadings(currentUsageRequest));
                } else {
                    readings = currentTouReadings;
                }

                if (readings == null) {//If usage hasn't been populated
                    readings = new HashMap<>();
                }
                if (meter == null) {
                    getMeter();//attempt to fetch the meter
                }
                boolean isNet = UtilIntervalReading.isToUNetMeter(meter, readings);

                // Stays true only if every drawn direction agrees the left axis may start at zero.
                boolean setMinimumPower = true;
                double usageMax = 0;
                double absoluteMax = 0;
                Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> ordered = UtilGraph.orderForGraph(readings);
                for (Map.Entry<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> flowDirectionEntry : ordered.entrySet()) {
                    FlowDirection flowDirection = flowDirectionEntry.getKey();
                    if (showFlowDirection(flowDirection, readings.keySet(), usagePreferences)) {
                        Map<RateType, Map<Integer, Read>> currentMeterMap = flowDirectionEntry.getValue().get(meter.getMeterId());
                        List<Read> dataPoints = new ArrayList<>();
                        if (!UtilCollection.isNullOrEmpty(currentMeterMap)) {
                            for (Map<Integer, Read> rateTypeMap : currentMeterMap.values()) {
                                dataPoints.addAll(rateTypeMap.values());
                            }

                            Pair<Double, Double> actualUsagePair = UtilIntervalReading.getActualMaximumAndAbsoluteMaximum(dataPoints, readTotalType);
                            usageMax = Math.max(usageMax, actualUsagePair.first);
                            absoluteMax = Math.max(absoluteMax, actualUsagePair.second);

                            Map<FlowDirection, Map<RateType, Map<Integer, Read>>> currentTouMap = UtilIntervalReading.getReadsForMeterWithRates(readings, meter.getMeterId());
                            int numberOfFlowsWithRates = getNumberOfPopulatedFlowDirectionsWithRates(currentTouMap);
                            setMinimumPower = setMinimumPower && UtilGraph.shouldSetAxisMin(flowDirectionEntry.getKey(), dataPoints);
                            Map<RateType, Map<Integer, Read>> sortedData = new TreeMap<>(new RateTypeComparator());
                            sortedData.putAll(currentMeterMap);
                            Map<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>> sortedColors = new TreeMap<>(new RateTypeComparator());
                            sortedColors.putAll(rateTypeAndColors);

                            BarDataSet lastSet = chartFactory.addReadings(currentAdapter,
                                    controller.getCurrentViewType(),
                                    controller.getCurrentViewRange().getStart(),
                                    controller.getCurrentViewRange().getEnd(),
                                    meter.getMeterId(),
                                    sortedData,
                                    readTotalType,
                                    isNet,
                                    flowDirectionEntry.getKey(),
                                    getMeterDescription(meter),
                                    touEnabled,
                                    numberOfFlowsWithRates,
                                    sortedColors);
                            dataList.add(lastSet);
                        }
                    }
                }

                if (setMinimumPower) {
                    CombinedChartView chartView = (CombinedChartView) currentAdapter.getChartView();
                    if (chartView != null) {//the chart view was successfully attached
                        chartView.getChart().getAxisLeft().setAxisMinimum(0);
                    }

                }

                //Check if we need to show the estimate indicator
                //Estimates only apply for usage, not TOU readings
                if (readTotalType == ReadTotalType.KWH && getCoopConfiguration().getSettings().showEstimatedEditedReadingIndicator() && !touEnabled) {
                    // Markers sit above the bars at usageMax plus 10% of the absolute maximum. For
                    // example, usageMax 50 and absoluteMax 80 put them at 58. A negative usageMax
                    // is first clamped to 0, so -20 with 40 puts them at 4.
                    usageMax = Math.max(0, usageMax);//If the usage is less than 0 make it 0 so the indicator is always above
                    double markerOffset = absoluteMax * .1;//Get 10% of the absolute maximum

                    for (BarDataSet dataSet : dataList) {
                        for (BarEntry barEntry : dataSet.getValues()) {
                            //get graph data
                            GraphEntryData gData = getGraphEntryData(barEntry.getData());
                            if ((gData != null) && (gData.isEstimated() || gData.isEdited())) {
                                hasEditedReads |= gData.isEdited();
                                hasEstimatedReads |= gData.isEstimated();
                                //Calc Point Location
                                float value = (float) (usageMax + markerOffset);
                                Entry entry = new Entry(barEntry.getX(), value);
                                estimatedEditedReadings.add(entry);
                            }
                        }
                    }

                    //If there is at least 1 interval to mark
                    if (!estimatedEditedReadings.isEmpty()) {
                        chartFactory.addEstimatedEdited(currentAdapter, estimatedEditedReadings, hasEstimatedReads, hasEditedReads);
                    }
                }
            }

            //Set the labels since the graph is re-plotted; with no chart to show there are none
            if (currentAdapter != null) {
                updateXAxisLabel((CombinedChartView) currentAdapter.getChartView(), controller.getCurrentViewType());
            }
        }
    }

    /**
     * FORWARD follows consumption, REVERSE generation and NET net. TOTAL shows only when it is the
     * sole direction. For example, {TOTAL} shows TOTAL, but {TOTAL, FORWARD} hides it.
     */
    static boolean showFlowDirection(FlowDirection direction, Set<FlowDirection> availableDirections, UsagePreferences preferences) {
        //If the only available flow direction is TOTAL then we show it
        boolean totalOnly = availableDirections.size() == 1 && availableDirections.contains(FlowDirection.TOTAL);
        return ((FlowDirection.FORWARD.equals(direction) && preferences.getShowConsumption())
                || (FlowDirection.REVERSE.equals(direction) && preferences.getShowGeneration())
                || (FlowDirection.NET.equals(direction) && preferences.getShowNet())
                || (FlowDirection.TOTAL.equals(direction) && totalOnly));
    }

    /**
     * Takes the first meter the provider returns for the location's external meter base ids. An
     * empty Meter is used when the map is null or empty or no meters come back.
     */
    private void getMeter() {
        HashMap<String, String> meterAgreementMap = serviceLocation.getMeterNumbersToExternalMeterBaseIds();

        List<Meter> meters = new ArrayList<>();

        if (!UtilCollection.isNullOrEmpty(meterAgreementMap)) {
            meters = intervalReadingProvider.getMetersForServiceLocation(
                    new ArrayList<>(meterAgreementMap.values()),
                    serviceLocation.getServiceLocationId().getServiceLocation(), null);
        }

        //If the list is null or empty
        if (meters == null || meters.isEmpty()) {
            meter = new Meter();
        } else {
            meter = meters.get(0);
        }
    }

    /**
     * Usage or time-of-use gives KWH, which takes precedence over cost. Cost alone gives COST, and
     * neither gives null.
     */
    @Nullable
    private ReadTotalType getReadTotalType(){
        if(usagePreferences.getShowUsage() || usagePreferences.getRateTypePreferences().getShowTimeOfUse()){
            return ReadTotalType.KWH;
        } else if(usagePreferences.getShowCost()){
            return ReadTotalType.COST;
        }
        return null;
    }

    /**
     * Handles the navigation action
     *
     * @param action the direction to navigate
     */
    void doChartAction(final int action) {

        //clear the current weather summary
        currentWeatherSummary = null;
        //grab the values for the last range
        long last = controller.getCurrentViewRange().getLast();
        long end = controller.getCurrentViewRange().getEnd();
        long start = controller.getCurrentViewRange().getStart();
        //disable the buttons
        setButtonsEnabled(false);

        switch (action) {

            //load the current range
            case ACTION_CURRENT_RANGE:

                //create the current request
                bindCurrentRequest();

                // When the meter's presentment profile does not support this view type, the host
                // is told there is nothing to show, and no history entry or request is made.
                if(meter != null &&
                        meter.getPresentmentProfile() != null &&
                        !meter.getPresentmentProfile().supportsViewType(controller.getCurrentViewType())){
                    //The presentment profile doesn't support this view, so there is nothing to show
                    if(requestHandler != null){
                        requestHandler.handleNoGraphToDisplay();
                    }
                    break;
                }

                //clear history after the current index
                clearHistoryAfterCurrentIndex();
                //add the current request to history
                addRequestToHistory();
                //cache the current view
                cacheCurrentView();

                //load the current range
                if (!touEnabled) {
                    // A cached entry holding the chart already on screen counts as a miss, so the
                    // readings are fetched again rather than re-showing the same chart.
                    DateChartViewAdapter cachedAdapter = usageGraphCache.get(currentUsageRequest);
                    if (cachedAdapter == null || cachedAdapter.getChartView() == currentAdapter.getChartView()) {
                        requestReadings(action);
                    } else {
                        showGraph(action);
                    }
                } else {
                    DateChartViewAdapter cachedAdapter = usageGraphCache.get(currentTouRequest);
                    if (cachedAdapter == null || cachedAdapter.getChartView() == currentAdapter.getChartView()) {
                        requestReadings(action);
                    } else {
                        showGraph(action);
                    }
                }

                break;

            //Move to the next range
            case ACTION_NEXT_RANGE:
                //If there is a next range, make the request

                if (last > end) {

                    controller.getNextViewRange();

                    bindCurrentRequest();
                    //clear history after the current index
                    clearHistoryAfterCurrentIndex();
                    //add the current request to history
                    addRequestToHistory();
                    //vibrate to provide tactile feedback
                    vibrateOnce();

                    //If the current request is cached
                    if (cacheContainsCurrentRequest()) {
                        showGraph(action);
                    } else {
                        requestReadings(action);//make the readings request
                    }
                    //Otherwise restore or reload the current range
                } else if (!touEnabled) {
                    DateChartViewAdapter cachedAdapter = usageGraphCache.get(currentUsageRequest);
                    if (cachedAdapter == null || cachedAdapter.getChartView() == currentAdapter.getChartView()) {
                        requestReadings(action);
                    } else {
                        showGraph(ACTION_RESTORE);
                    }
                } else {
                    DateChartViewAdapter cachedAdapter = usageGraphCache.get(currentTouRequest);
                    if (cachedAdapter == null || cachedAdapter.getChartView() == currentAdapter.getChartView()) {
                        requestReadings(action);
                    } else {
                        showGraph(ACTION_RESTORE);
                    }
                }
                break;

            //move to the previous range
            case ACTION_PREV_RANGE:
                //If there is a previous range
                if (start > usageHistoryLimit) {
                    controller.getPrevViewRange();

                    bindCurrentRequest();
                    //clear history after the current index
                    clearHistoryAfterCurrentIndex();
                    //add the current request to history
                    addRequestToHistory();
                    //vibrate to provide tactile feedback
                    vibrateOnce();

                    if (cacheContainsCurrentRequest()) {
                        showGraph(action);
                    } else {
                        //make the readings request
                        requestReadings(action);
                    }
                } else {
                    setButtonsEnabled(true);
                }
                break;

            //move up in time / bigger
            case ACTION_MOVE_UP:
                // Moves to the larger range containing the current view's start. A refusal, for
                // example at the largest view, gives a double vibration.
                Date date = UtilDate.getServerDate(controller.getCurrentViewType().getCurrent().getStart());
                if (controller.moveUp(date)) {
                    bindCurrentRequest();
                    //clear history after the current index
                    clearHistoryAfterCurrentIndex();
                    //add the current request to history
                    addRequestToHistory();
                    vibrateOnce();
                    if (cacheContainsCurrentRequest()) {
                        showGraph(action);
                    } else {
                        requestReadings(action);
                    }
                } else {
                    vibrateTwice();
                    setButtonsEnabled(true);
                }
                break;

            //move down in time / smaller
            case ACTION_MOVE_DOWN:

                // The controller has already moved down in the gesture handler, so this only
                // records and loads the new range.
                bindCurrentRequest();
                //clear history after the current index
                clearHistoryAfterCurrentIndex();
                //add the current request to history
                addRequestToHistory();

                if (cacheContainsCurrentRequest()) {
                    showGraph(action);
                } else {
                    requestReadings(action);
                }

                break;

            //Either show the correct request (Not cached), or completely refresh the current
            case ACTION_RESTORE:
                cacheCurrentView();

                if (!touEnabled) {
                    DateChartViewAdapter cachedAdapter = usageGraphCache.get(currentUsageRequest);
                    if (cachedAdapter == null || cachedAdapter.getChartView() == currentAdapter.getChartView()) {
                        requestReadings(action);
                    } else {
                        showGraph(action);
                    }
                } else {
                    DateChartViewAdapter cachedAdapter = usageGraphCache.get(currentTouRequest);
                    if (cachedAdapter == null || cachedAdapter.getChartView() == currentAdapter.getChartView()) {
                        requestReadings(action);
                    } else {
                        showGraph(action);
                    }
                }

                break;
        }
    }

    /**
     * Stores the adapter on screen under the request for the current mode. It does nothing when
     * either the request or the adapter is null.
     */
    private void cacheCurrentView() {
        if (currentUsageRequest != null && currentAdapter != null && !touEnabled) {
            usageGraphCache.insert(currentUsageRequest, currentAdapter);
        } else if (currentTouRequest != null && currentAdapter != null && touEnabled) {
            usageGraphCache.insert(currentTouRequest, currentAdapter);
        }
    }

    /**
     * Does the work of loading the action and displaying the graph
     *
     * @param action takes the action plus the current view type to determine the animation that should be used
     */
    private void showGraph(int action) {

        if (graphVisible) {
            switch (action) {
                case ACTION_NEXT_RANGE:
                    inAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_in_from_right);
                    outAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_left);
                    break;
                case ACTION_PREV_RANGE:
                case ACTION_BACK:
                    inAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_in_from_left);
                    outAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_right);
                    break;
                case ACTION_FORWARD:
                    inAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_in_from_right);
                    outAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_left);
                    break;
                case ACTION_MOVE_UP:
                    inAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_in_from_top);
                    outAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_bottom);
                    break;
                case ACTION_MOVE_DOWN:
                case ACTION_CURRENT_RANGE:
                    inAnim = smallToLargeAnimation();
                    outAnim = null;
                    break;
                case ACTION_RESTORE:
                    inAnim = null;
                    outAnim = null;
                    break;
            }
        }


        if (!touEnabled) {
            currentAdapter = usageGraphCache.get(currentUsageRequest);
            currentUsageReadings = intervalReadingProvider.getSummarizedReadings(currentUsageRequest);
        } else {
            currentAdapter = usageGraphCache.get(currentTouRequest);
            // Time-of-use readings are those that arrived for the request.
            currentTouReadings = touReadingsByRequest.get(currentTouRequest);
        }


        // On a cache miss an empty chart is built and cached, so the layers below have somewhere
        // to draw.
        if (currentAdapter == null) {
            currentAdapter = chartFactory.getChart(
                    chartType,
                    controller.getCurrentViewType(),
                    controller.getCurrentViewRange().getStart(),
                    controller.getCurrentViewRange().getEnd(),
                    true,
                    controller.getChartTitle(),
                    controller.getYAxisLabel());

            if (!touEnabled) {
                usageGraphCache.insert(currentUsageRequest, currentAdapter);
            } else {
                usageGraphCache.insert(currentTouRequest, currentAdapter);
            }
        }

        UtilGraph.attachChartListener(getActivity(), graphAnimator, currentAdapter, bus);

        setTitle(controller.getCurrentViewType());
        announceAccessibilityMessage();
        getActivity().supportInvalidateOptionsMenu();
        updateDetails();
        // The content stays hidden while layers are removed and re-added. The last showLoading
        // call reveals it with the chosen animations.
        showLoading(true, null, null);

        chartFactory.removeWeather(currentAdapter);
        boolean isNet = UtilIntervalReading.isNetMeter(meter, currentUsageReadings);
        for (FlowDirection f : FlowDirection.values()) {
            int flowDirCount = getNumberOfPopulatedFlowDirections(UtilIntervalReading.getReadsForMeter(currentUsageReadings, meter.getMeterId()));
            chartFactory.removeDemand(currentAdapter, meter.getMeterId(), f, isNet);
            chartFactory.removeReadings(currentAdapter,
                    meter.getMeterId(),
                    f,
                    flowDirCount,
                    getReadTotalType(),
                    isNet,
                    getMeterDescription(meter));

            chartFactory.removeEstimatedEdited(currentAdapter);
        }

        // Readings count as received when the provider already holds them for the request, so a
        // cached range shows without waiting.
        readingsReceived = (intervalReadingProvider.getSummarizedReadings(currentUsageRequest) != null);
        demandReceived = (currentDemandReadings != null);
        weatherReceived = currentWeatherSummary != null;

        showUsage();
        showDemand();
        addWeather();

        showLoading(isDataLoading(), inAnim, outAnim);
        setButtonsEnabled(true);
    }

    /**
     * In the year view, weather covers one calendar year in server time from the start of the
     * first billing period found for the range. For example, a period starting Feb 3 gives Feb 3
     * to the next Feb 3. Otherwise, or when no period is found, it uses the current range, with 0
     * meaning not set. The billing period list is sorted in place.
     */
    private void loadWeather() {
        long startDate = 0;
        long endDate = 0;
        List<Read> readList = intervalReadingProvider.getBillingPeriods(meter.getMeterId());
        if (controller.getCurrentViewType().getViewType() == ViewTypes.Year) {
            Collections.sort(readList, new UtilWeather.BillingPeriodStartAsc());
            int startIndex = UtilWeather.findStartBillingPeriod(readList, controller.getCurrentViewRange().getStart());
            if (startIndex != -1) {
                startDate = readList.get(startIndex).getInterval().getStart();

                // keep the readList variable, change time interval only.
                Calendar endDateCal = UtilDate.getServerCalendarInstance(startDate);
                endDateCal.add(Calendar.YEAR, 1);
                endDate = endDateCal.getTimeInMillis();

            }
        }

        currentWeatherRequest = new WeatherRequest(serviceLocation.getAddress().getZip(),
                (startDate == 0 ? controller.getCurrentViewRange().getStart() : startDate),
                (endDate == 0 ? controller.getCurrentViewRange().getEnd() : endDate),
                readList,
                controller.getCurrentViewType());

        //Show that we are actively loading the weather data
        weatherReceived = false;
        showLoading(isDataLoading(), inAnim, outAnim);
        // Only one weather request is posted at a time, but currentWeatherRequest is still
        // replaced.
        if (!weatherRequestProcessing) {
            weatherRequestProcessing = true;
            bus.post(new WeatherSummaryRequestEvent(currentWeatherRequest));
        }
    }

    /**
     * With weather on, it requests new weather when the summary or adapter is missing, when the
     * summary's span does not overlap the chart, or when the view types differ. Otherwise it draws
     * the summary and fills the weather rows. With weather off, the weather layer is removed.
     */
    private void addWeather() {
        if (usagePreferences.getShowWeather()) {
            if (currentWeatherSummary == null || currentAdapter == null
                    || (currentWeatherSummary.getStartTime() > currentAdapter.getEndTime()
                    || currentWeatherSummary.getEndTime() < currentAdapter.getStartTime()
                    || !currentWeatherSummary.getViewType().getViewType().equals(controller.getCurrentViewType().getViewType()))) {
                loadWeather();
            } else {
                chartFactory.addWeather(
                        currentAdapter,
                        controller.getCurrentViewRange().getStart(),
                        controller.getCurrentViewRange().getEnd(),
                        currentWeatherSummary);

                updateWeatherDetails(currentWeatherSummary);
            }
        } else {
            chartFactory.removeWeather(currentAdapter);
        }
    }

    /**
     * false disables all three buttons. true enables each one only where a move is possible: left
     * while the start is above the history limit, right while the end is before the last time, and
     * down, which moves to a larger range, except in the year view.
     */
    private void setButtonsEnabled(boolean enabled) {
        leftBtn.setEnabled(enabled);
        rightBtn.setEnabled(enabled);
        downBtn.setEnabled(enabled);

        if (enabled) {
            long start = controller.getCurrentViewRange().getStart();
            leftBtn.setEnabled(start > usageHistoryLimit);

            long end = controller.getCurrentViewRange().getEnd();
            long last = controller.getCurrentViewRange().getLast();
            rightBtn.setEnabled(end < last);
            downBtn.setEnabled(!(controller.getCurrentViewType() instanceof YearViewType));
        }
    }

    /**
     * Schedules a runnable on {@link #handler} to fade out the navigation buttons after 3 seconds
     */
    void scheduleHideButtons() {
        handler.removeCallbacks(mHideButtonsRunnable);
        handler.postDelayed(mHideButtonsRunnable, 3000);
    }

    private final Runnable mHideButtonsRunnable = new Runnable() {

        @Override
        public void run() {
            fadeButtons(false);
        }
    };

    /**
     * Does the work of fading the navigation buttons in or out
     */
    void fadeButtons(final boolean fadeIn) {

        if (getActivity() == null) {
            return;
        }

        //If we are fading in, we want to hide them in 3 seconds
        if (fadeIn) {
            scheduleHideButtons();
        }

        final int visibility = (fadeIn ? View.VISIBLE : View.GONE);
        Animation fadeAnim = AnimationUtils.loadAnimation(
                getActivity(), (fadeIn ? R.anim.fade_in : R.anim.fade_out));

        leftBtn.startAnimation(fadeAnim);
        rightBtn.startAnimation(fadeAnim);
        downBtn.startAnimation(fadeAnim);
        fadeAnim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!fadeIn) {
                    leftBtn.clearAnimation();
                    rightBtn.clearAnimation();
                    downBtn.clearAnimation();
                }
                leftBtn.setVisibility(visibility);
                rightBtn.setVisibility(visibility);
                downBtn.setVisibility(visibility);
            }
        });
    }

    /**
     * graphVisible is the side shown before the flip, and the 3D rotation turns about the centre
     * of the root view. The field is toggled at once, not when the animation ends, so padding and
     * the options menu already reflect the new side. Only the chart's visibility waits for the
     * animation's end.
     */
    private void flipGraph(final boolean graphVisible) {

        int centerX = rootView.getWidth() / 2;
        int centerY = rootView.getHeight() / 2;
        final Flip3dAnimation rotation = new Flip3dAnimation(graphAnimator, usageDetailsCont, centerX, centerY, graphVisible);
        rotation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int visibility = (graphVisible ? View.GONE : View.VISIBLE);
                setChartVisibility(visibility);

            }
        });

        rootView.startAnimation(rotation);

        this.graphVisible = !graphVisible;
        updatePadding();

        //If we're moving to the detail view and the nav buttons are showing
        if (!this.graphVisible && leftBtn.getVisibility() == View.VISIBLE) {
            //Hide the navigation buttons
            fadeButtons(false);
        }

        //Update the action bar
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Scales from 20% to full size about the last touch point in absolute pixels over 500 ms,
     * easing at both ends.
     */
    private Animation smallToLargeAnimation() {
        ScaleAnimation anim = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
                ScaleAnimation.ABSOLUTE, animateStartPoint.x, ScaleAnimation.ABSOLUTE, animateStartPoint.y);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        return anim;
    }

    /**
     * One 40 ms pulse signals a move that was accepted.
     */
    private void vibrateOnce() {
        ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40);
    }

    /**
     * Pattern of 0 ms delay, 40 ms on, 100 ms off and 40 ms on, with -1 meaning no repeat. Two
     * short pulses signal a refused move.
     */
    private void vibrateTwice() {
        ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(
                new long[]{0, 40, 100, 40},
                -1);
    }

    /**
     * Announces the new range to accessibility services and sets it as the graph's content
     * description. Except in the day view, dashes in the title are read as "to". quoteReplacement
     * makes the replacement literal.
     */
    private void announceAccessibilityMessage() {
        if (graphLayout != null) {
            String accessibilityMessage;
            if(controller.getCurrentViewType().getViewType() != ViewTypes.Day) {
                String toText = DASH.matcher(controller.getChartTitle()).replaceAll(Matcher.quoteReplacement("to"));
                accessibilityMessage = getString(R.string.usage_accessibility_graph_message, toText);
            } else {
                accessibilityMessage = getString(R.string.usage_accessibility_graph_message, controller.getChartTitle());
            }
            graphLayout.announceForAccessibility(accessibilityMessage);
            graphLayout.setContentDescription(accessibilityMessage);
        }
    }

    /**
     * Moves the adapter's chart into the container, replacing the previous one, and copies its
     * axis labels and title. In time-of-use mode the meter number is appended to the title. The
     * chart view is dereferenced, so the adapter must have one.
     */
    private void refreshGraphView() {
        if (currentAdapter != null) {
            CombinedChartView chartView = (CombinedChartView) currentAdapter.getChartView();
            updateXAxisLabel(chartView, controller.getCurrentViewType());
            chartLeftLabel.setText(chartView.getLeftLabel());
            chartRightLabel.setText(chartView.getRightLabel());
            String chartTitleText = chartView.getTitle();
            boolean showTOU = usagePreferences.getRateTypePreferences().getShowTimeOfUse();
            if (showTOU) {
                chartTitleText = chartTitleText + getContext().getString(R.string.usage_header_meter_number, meter.getMeterNumber());
            }
            chartTitle.setText(chartTitleText);
            chartContainer.removeAllViews();
            chartContainer.addView(chartView.getChart());
            chartView.redraw();
        }
    }

    /**
     * Checks the cache key for the current mode: the usage request normally, the time-of-use
     * request when touEnabled is set.
     */
    private boolean cacheContainsCurrentRequest() {
        if (!touEnabled) {
            return usageGraphCache.contains(currentUsageRequest);
        } else {
            return usageGraphCache.contains(currentTouRequest);
        }
    }

    void setChartVisibility(int visibility) {
        chartLeftLabel.setVisibility(visibility);
        chartRightLabel.setVisibility(visibility);
        chartTitle.setVisibility(visibility);
        chartContainer.setVisibility(visibility);
    }

    /**
     * Updates the x axis labels for the orientation: 15 labels for the month view in portrait,
     * no label rotation for other views in landscape.
     *
     * @param chartView view with an axis to change
     * @param viewType  the current view type
     */
    private void updateXAxisLabel(CombinedChartView chartView, ViewType viewType) {
        // Only two cases change the axis: 15 labels for the month view in portrait, and unrotated
        // labels for other views in landscape. Other cases keep the chart's existing settings.
        if (chartView != null) {
            if (viewType.getViewType() == ViewTypes.Month
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                chartView.getChart().getXAxis().setLabelCount(15);
            }
            if (viewType.getViewType() != ViewTypes.Month
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                chartView.getChart().getXAxis().setLabelRotationAngle(0);
            }
        }
    }

    /**
     * Adds 30 dp of bottom padding while the graph shows, for example 60 px at a density of 2.0,
     * and none on the details side.
     */
    private void updatePadding() {
        if (graphVisible) {
            int dp = 30;
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getActivity().getResources().getDisplayMetrics());
            rootContainer.setPadding(0, 0, 0, margin);
        } else {
            rootContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Entry data is either a GraphEntryData or a list whose first element must be one. An empty
     * list, null or any other type gives null.
     */
    private static GraphEntryData getGraphEntryData(Object data) {
        GraphEntryData toReturn = null;
        if (data instanceof ArrayList) {
            ArrayList list = (ArrayList) data;
            if (!list.isEmpty()) {
                toReturn = (GraphEntryData) list.get(0);
            }
        } else if (data instanceof GraphEntryData) {
            toReturn = (GraphEntryData) data;
        }
        return toReturn;
    }
}
