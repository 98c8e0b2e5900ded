/*
 * Lets the user pick a meter and how its usage graph is drawn (usage, cost or time of use; energy,
 * demand or both; weather; consumption, generation and net flow), then posts the choice as a
 * UsageSettingsChangedEvent on the bus. Flags, preferences and meters come from the newInstance
 * arguments on a fresh start, or from the saved state after recreation. onCreate also loads custom
 * meter descriptions from the stored profile and starts observing time-of-use rate types.
 * onCreateView builds one spinner per industry, copies the preferences into the controls through
 * setInitialState, which runs again on every resume, and attaches listeners. Picking a meter
 * requests its rate types, and the observer then shows or hides the time-of-use option. Save reads
 * the controls back into a new UsagePreferences.
 */
package coop.nisc.android.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.otto.Bus;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.event.graph.UsageSettingsChangedEvent;
import coop.nisc.android.core.graph.MeterEntryItem;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.gadget.HomeGadgets;
import coop.nisc.android.core.pojo.meter.Meter;
import coop.nisc.android.core.pojo.meter.UsagePreferences;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.usage.RateType;
import coop.nisc.android.core.pojo.usage.RateTypeAndName;
import coop.nisc.android.core.pojo.usage.RateTypePreferences;
import coop.nisc.android.core.pojo.userprofile.Profile;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider;
import coop.nisc.android.core.ui.widget.CustomRadioButton;
import coop.nisc.android.core.ui.widget.CustomSwitch;
import coop.nisc.android.core.ui.widget.FloatingSpinner;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.util.UtilUI;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.TouReadingViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UsageSettingsFragment extends BaseFragment {

    public static final String TAG = UsageSettingsFragment.class.getName();
    /**
     * Keys shared by the newInstance arguments and the saved state; TITLE is only ever written to
     * the arguments, so the title is applied on a fresh start only.
     */
    private static final String TITLE = "title";
    private static final String DEMAND_ENABLED = "viewDemandUsage";
    private static final String METERS = "meters";
    private static final String SELECTED_METER = "selectedMeter";
    private static final String USAGE_PREFERENCES = "usagePreferences";
    private static final String WEATHER_ENABLED = "weatherEnabled";
    private static final String COST_ENABLED = "costEnabled";
    private static final String SINGLE_METER = "singleMeter";

    /**
     * Feature gates: when one is false, setInitialState hides its control and forces the matching
     * preference off, so a stored value cannot bring it back.
     */
    private boolean demandEnabled;
    private boolean weatherEnabled;
    private boolean costEnabled;

    CustomSwitch consumptionSwitch;
    CustomSwitch generationSwitch;
    CustomSwitch netSwitch;
    private CustomRadioButton displayTimeOfUseRadioButton;

    private Button saveButton;
    private Button cancelButton;

    private View netDivider;
    private View generationDivider;

    /**
     * Preferences being edited; setInitialState and the meter listener change it in place, and
     * saveGraphSettings falls back to it for flow flags when their switches are hidden and for
     * rate types when time of use is not chosen.
     */
    UsagePreferences usagePreferences;
    private boolean singleMeter;
    /**
     * One flag shared by every industry spinner: the first onItemSelected call from any of them
     * leaves the flow switches alone, and every later call resets them all to on.
     */
    private boolean userClicked;
    ViewGroup usageTypeContainer;
    ViewGroup weatherContainer;
    ViewGroup usageCategoryContainer;
    private ViewGroup timeOfUseContainer;

    private List<Meter> meters;
    private LinearLayout meterList;
    /**
     * Meter whose settings are shown; replaced on each spinner pick and sent with the event on
     * save.
     */
    Meter selectedMeter;
    /**
     * Meter number to custom description, from the stored profile; stays null when there is no
     * profile or the lookup throws.
     */
    private Map<String, String> customMeterDescriptions;

    CustomSwitch showWeatherSwitch;
    CustomRadioButton displayUsageRadioButton;
    CustomRadioButton usageTypeEnergyRadioButton;
    CustomRadioButton usageTypeEnergyAndDemandRadioButton;
    CustomRadioButton usageTypeDemandRadioButton;
    CustomRadioButton displayCostRadioButton;

    @Inject
    Bus bus;

    /**
     * Supplies the flow directions recorded for a meter id, which decide the usage category
     * switches.
     */
    @Inject
    DatabaseIntervalReadingProvider readingProvider;

    /**
     * Created in setupObserver; its live rate types decide whether the time-of-use option is
     * shown.
     */
    private TouReadingViewModel touReadingViewModel;

    public static UsageSettingsFragment newInstance(int titleResId, boolean demandEnabled,
                                                    boolean weatherEnabled,
                                                    boolean costEnabled,
                                                    UsagePreferences usagePreferences,
                                                    List<Meter> meters,
                                                    Meter selectedMeter) {
        // The meter list is copied into an ArrayList because putParcelableArrayList takes only
        // that type; meters must not be null here. SINGLE_METER is never put, so onCreate reads it
        // as false.
        UsageSettingsFragment frag = new UsageSettingsFragment();
        Bundle args = new Bundle();
        args.putInt(TITLE, titleResId);
        args.putBoolean(DEMAND_ENABLED, demandEnabled);
        args.putBoolean(WEATHER_ENABLED, weatherEnabled);
        args.putBoolean(COST_ENABLED, costEnabled);
        args.putParcelable(USAGE_PREFERENCES, usagePreferences);
        args.putParcelableArrayList(METERS, new ArrayList<>(meters));
        args.putParcelable(SELECTED_METER, selectedMeter);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        int titleResId = 0;
        demandEnabled = false;
        weatherEnabled = false;
        costEnabled = false;
        meters = new ArrayList<>();

        // Fresh arguments are read only when there is no saved state; after recreation the saved
        // bundle wins and titleResId stays 0.
        if (savedInstanceState == null && args != null) {
            titleResId = args.getInt(TITLE);
            demandEnabled = args.getBoolean(DEMAND_ENABLED);
            weatherEnabled = args.getBoolean(WEATHER_ENABLED);
            costEnabled = args.getBoolean(COST_ENABLED);
            usagePreferences = args.getParcelable(USAGE_PREFERENCES);
            meters = args.getParcelableArrayList(METERS);
            selectedMeter = args.getParcelable(SELECTED_METER);
            singleMeter = args.getBoolean(SINGLE_METER);
        } else if (savedInstanceState != null) {
            demandEnabled = savedInstanceState.getBoolean(DEMAND_ENABLED);
            weatherEnabled = savedInstanceState.getBoolean(WEATHER_ENABLED);
            costEnabled = savedInstanceState.getBoolean(COST_ENABLED);
            usagePreferences = savedInstanceState.getParcelable(USAGE_PREFERENCES);
            meters = savedInstanceState.getParcelableArrayList(METERS);
            selectedMeter = savedInstanceState.getParcelable(SELECTED_METER);
        }

        if(titleResId != 0) {
            getActivity().setTitle(titleResId);
        }

        // A failed profile lookup is logged and swallowed, so every meter then falls back to a
        // null description.
        try {
            UserProfileManager profileManager = SmartHubToothpick.getInjector().getInstance(UserProfileManager.class);
            Profile savedProfile = profileManager.getUserProfile();
            if(savedProfile != null){
                customMeterDescriptions = savedProfile.getCustomMeterDescriptionMap();
            }
        } catch (Exception e) {
            // Handle the exception - log an error message
            Logger.e(UsageSettingsFragment.class, "Failed to get customMeterDescriptions. Stopping...");
        }
        // The fragment is the lifecycle owner, so rate types are delivered only once it is
        // started, after onCreateView has bound the buttons the callbacks touch.
        setupObserver();
    }

    @Override
    public String getPageId() {
        // Analytics page id, filed under the usage analysis gadget.
        return UtilAnalytics.buildPageView(HomeGadgets.USAGE_ANALYSIS_GADGET.getName(), "usageSettings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_usage_settings, container, false);

        showWeatherSwitch = rootView.findViewById(R.id.weather_switch);
        displayUsageRadioButton = rootView.findViewById(R.id.usage_settings_display_usage_radiobutton);
        displayCostRadioButton = rootView.findViewById(R.id.usage_settings_display_cost_radiobutton);
        displayTimeOfUseRadioButton = rootView.findViewById(R.id.usage_settings_display_tou_radiobutton);
        usageTypeEnergyRadioButton = rootView.findViewById(R.id.usage_settings_usage_type_usage_radiobutton);
        usageTypeDemandRadioButton = rootView.findViewById(R.id.usage_settings_usage_type_demand_radiobutton);
        usageTypeEnergyAndDemandRadioButton = rootView.findViewById(R.id.usage_settings_usage_type_usage_and_demand_radiobutton);
        usageTypeContainer = rootView.findViewById(R.id.usage_type_cont);
        weatherContainer = rootView.findViewById(R.id.weather_cont);
        usageCategoryContainer = rootView.findViewById(R.id.usage_category_cont);
        timeOfUseContainer = rootView.findViewById(R.id.time_of_use_cont);
        consumptionSwitch = rootView.findViewById(R.id.usage_settings_consumption_switch);
        generationSwitch = rootView.findViewById(R.id.usage_settings_generation_switch);
        netSwitch = rootView.findViewById(R.id.usage_settings_net_switch);
        saveButton = rootView.findViewById(R.id.save_button);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        netDivider = rootView.findViewById(R.id.net_divider);
        generationDivider = rootView.findViewById(R.id.generation_divider);
        meterList = rootView.findViewById(R.id.usage_settings_meters_list);

        // Order matters: the spinners must exist before setInitialState selects the saved meter in
        // them, and listeners come last so this first pass of setChecked calls does not fire them.
        buildMeterSelectionView(meterList, meters);
        setInitialState();
        setOnCheckedChangeListeners();

        return rootView;
    }

    private void setupObserver() {
        // Scoped to this fragment, so the same view model and its rate types survive a
        // configuration change.
        touReadingViewModel = new ViewModelProvider(this).get(TouReadingViewModel.class);

        Function1<List<RateTypeAndName>, Unit> onSuccess = list -> {
            // A null or empty list means the meter has no time-of-use rates. The option is hidden,
            // and if it was chosen, usage becomes the choice so the save never reads a hidden
            // selection.
            if (UtilCollection.isNullOrEmpty(list)) {
                displayTimeOfUseRadioButton.setVisibility(View.GONE);
                if (displayTimeOfUseRadioButton.isChecked()) {
                    displayUsageRadioButton.setChecked(true);
                }
            } else {
                displayTimeOfUseRadioButton.setVisibility(View.VISIBLE);
                setupRateTypes(list);
            }
            // Kotlin function types must return Unit, so null is returned.
            return null;
        };
        Function1<Throwable, Unit> onError = error -> {
            displayTimeOfUseRadioButton.setVisibility(View.GONE);
            return null;
        };

        // Nothing changes while loading; the option stays as the meter listener or the last result
        // left it.
        Function0<Unit> onLoading = () -> {
            return null;
        };

        touReadingViewModel.getLiveRateTypes().observe(this, new LoadableResourceObserver<>(onSuccess, onError, onLoading));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the preferences on every resume; by now listeners are attached, so these
        // setChecked calls fire their handlers.
        setInitialState();
    }

    private void buildMeterSelectionView(final LinearLayout meterContainer, List<Meter> meters) {
        // Groups meters by industry in first-seen order, except that electric is always moved to
        // the front; each group then becomes one spinner row.
        LinkedHashMap<Industry, List<MeterEntryItem>> meterItemMap = new LinkedHashMap<>();
        for (Meter meter : meters) {
            final Industry industry = meter.getIndustry();
            if (meterItemMap.containsKey(industry)) {
                meterItemMap.get(industry).add(new MeterEntryItem(meter, getMeterDescription(meter)));
            } else {
                List<MeterEntryItem> itemList = new ArrayList<>();
                itemList.add(new MeterEntryItem(meter, getMeterDescription(meter)));

                // Electric meters are always listed first
                if (industry == Industry.ELECTRIC) {
                    // Example: meters water, gas, electric. When electric first appears, the map
                    // {WATER, GAS} is copied, cleared, ELECTRIC is put, and the copy is re-added,
                    // giving ELECTRIC, WATER, GAS. The shallow copy keeps the same item lists.
                    LinkedHashMap<Industry, List<MeterEntryItem>> clone = (LinkedHashMap<Industry, List<MeterEntryItem>>) meterItemMap.clone();
                    meterItemMap.clear();
                    meterItemMap.put(industry, itemList);
                    meterItemMap.putAll(clone);
                } else {
                    meterItemMap.put(industry, itemList);
                }
            }
        }

        // Recomputed from the list, overriding any bundle value; with exactly one meter every
        // spinner is disabled below.
        singleMeter = (meters.size() == 1);

        for (Map.Entry<Industry, List<MeterEntryItem>> entry : meterItemMap.entrySet()) {
            final Industry industry = entry.getKey();
            final List<MeterEntryItem> meterEntryItems = entry.getValue();
            List<String> list = new ArrayList<>();
            // Position 0 holds the industry label as a placeholder, so a real meter is at position
            // 1 or more, and 0 means nothing is chosen in this row.
            list.add(industry.getLabel());
            for (MeterEntryItem item : meterEntryItems) {
                list.add(item.getText());
            }
            View industryRow = LayoutInflater.from(getContext())
                    .inflate(R.layout.meter_industry_item, null, false);
            // The row id is the industry id, so later loops can tell which row holds
            // selectedMeter's industry.
            industryRow.setId(industry.getId());
            FloatingSpinner spinner = industryRow.findViewById(R.id.meter_spinner);
            spinner.setFloatingText(industry.getLabel());
            spinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.list_simple_item, list));
            ((ArrayAdapter) spinner.getSpinner().getAdapter())
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setListener(new FloatingSpinner.FloatingSpinnerListener() {
                @Override
                public void onItemSelected(int position) {
                    // Subtracts 1 to skip the label, so position 1 is meterEntryItems index 0.
                    selectedMeter = meterEntryItems.get(position - 1).getMeter();
                    // Time of use is hidden after any meter change; the time-of-use callbacks in
                    // setupObserver show it again once the meter's rate types are read.
                    displayTimeOfUseRadioButton.setVisibility(View.GONE);
                    if (displayTimeOfUseRadioButton.isChecked()) {
                        displayUsageRadioButton.setChecked(true);
                    }
                    // Asks for the new meter's rate types; the result comes back through the
                    // observer set up in setupObserver.
                    touReadingViewModel.getRateTypes(selectedMeter.getMeterNumber());

                    // The usage type rows depend on the new meter's industry and the category
                    // switches on its flow directions, so both are redone.
                    setUsageTypeVisibility(displayUsageRadioButton.isChecked());
                    updateUsageCategoryVisibility();

                    if (userClicked) {
                        // After the first callback, a meter change turns every flow switch on in
                        // both the controls and the preferences, because the previous meter's
                        // choices may not fit.
                        consumptionSwitch.setChecked(true);
                        consumptionSwitch.setEnabled(true);
                        generationSwitch.setChecked(true);
                        generationSwitch.setEnabled(true);
                        netSwitch.setChecked(true);
                        netSwitch.setEnabled(true);

                        usagePreferences.setShowConsumption(true);
                        usagePreferences.setShowGeneration(true);
                        usagePreferences.setShowNet(true);

                        // Other industry rows go back to their placeholder, so only one row holds
                        // a chosen meter at a time.
                        for (int i = 0; i < meterContainer.getChildCount(); i++) {
                            View view = meterContainer.getChildAt(i);
                            if (view.getId() != selectedMeter.getIndustry().getId()) {
                                FloatingSpinner spinner = view.findViewById(R.id.meter_spinner);
                                spinner.getSpinner().setSelection(0);
                            }
                        }
                    }
                    // Set after the check, so the selection made by setInitialState on first
                    // display does not reset the switches.
                    userClicked = true;
                }
            });
            spinner.getSpinner().setEnabled(!singleMeter);
            meterContainer.addView(industryRow);
        }
    }

    private String getMeterDescription(Meter meter) {
        // Returns the profile's description for this meter number, or null when there is no map or
        // the entry is null or empty.
        String meterDescription = customMeterDescriptions == null ? null : customMeterDescriptions.get(meter.getMeterNumber());

        if (UtilString.isNullOrEmpty(meterDescription)) {
            return null;
        }
        return meterDescription;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(DEMAND_ENABLED, demandEnabled);
        outState.putBoolean(WEATHER_ENABLED, weatherEnabled);
        outState.putBoolean(COST_ENABLED, costEnabled);
        outState.putParcelable(USAGE_PREFERENCES, usagePreferences);
        // Restored by onCreate's saved-state branch; singleMeter is recomputed from the meter
        // count in buildMeterSelectionView anyway.
        outState.putParcelableArrayList(METERS, meters != null ? new ArrayList<>(meters) : null);
        outState.putParcelable(SELECTED_METER, selectedMeter);
        outState.putBoolean(SINGLE_METER, singleMeter);
    }

    private void saveGraphSettings() {
        // Builds new preferences from the controls. Energy and demand count only while usage is
        // the display choice: usage with energy-and-demand gives both true, and cost gives both
        // false.
        boolean showCost = displayCostRadioButton.isChecked();
        boolean showUsage = displayUsageRadioButton.isChecked();
        boolean showEnergy = showUsage && (usageTypeEnergyAndDemandRadioButton.isChecked() || usageTypeEnergyRadioButton.isChecked());
        boolean showDemand = displayUsageRadioButton.isChecked() && (usageTypeEnergyAndDemandRadioButton.isChecked() || usageTypeDemandRadioButton.isChecked());
        boolean showWeather = showWeatherSwitch.isChecked();

        boolean showConsumption;
        boolean showGeneration;
        boolean showNet;

        // A hidden category container, shown only for a meter with two or more flow directions,
        // keeps the prior flags; otherwise a hidden switch counts as off.
        if (View.GONE == usageCategoryContainer.getVisibility()) {
            showConsumption = usagePreferences.getShowConsumption();
            showGeneration = usagePreferences.getShowGeneration();
            showNet = usagePreferences.getShowNet();
        } else {
            showConsumption = UtilUI.isVisibleAndChecked(consumptionSwitch);
            showGeneration = UtilUI.isVisibleAndChecked(generationSwitch);
            showNet = UtilUI.isVisibleAndChecked(netSwitch);
        }

        RateTypePreferences preferences;
        // Time of use starts a fresh RateTypePreferences and reads every rate type's switch by its
        // row id. Rows not returned by the view model are read too, with whatever state they hold.
        if (displayTimeOfUseRadioButton.isChecked()) {
            preferences = new RateTypePreferences(true);

            for (RateType rateType : RateType.values()) {
                // NO_TYPE has no row; getLayoutId would give -1 for it.
                if (rateType == RateType.NO_TYPE) {
                    continue;
                }
                CustomSwitch rateTypeSwitch = timeOfUseContainer.findViewById(getLayoutId(rateType)).findViewById(R.id.rate_type_switch);
                setRateTypePreference(preferences, rateType, rateTypeSwitch.isChecked());
            }
        } else {
            // This changes the existing rate preferences in place rather than copying them.
            preferences = usagePreferences.getRateTypePreferences();
            preferences.setShowTimeOfUse(false);
        }

        UsagePreferences newUsagePreferences = new UsagePreferences(showCost, showWeather,
                showEnergy, showDemand,
                showConsumption,
                showGeneration,
                showNet, preferences);
        // Posting is the only result; the fragment does not close itself here.
        bus.post(new UsageSettingsChangedEvent(selectedMeter, newUsagePreferences));
    }

    private void setOnCheckedChangeListeners() {
        // Weather is unavailable while usage is shown as energy and demand. Switching back to
        // usage disables it again if that type is still chosen, while cost and time of use enable
        // it.
        displayUsageRadioButton.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked) {
                        showWeatherSwitch.setEnabled(!usageTypeEnergyAndDemandRadioButton.isChecked());
                    }

                    // The usage type rows follow this button both ways; unchecking hides them.
                    setUsageTypeVisibility(isChecked);
                });
        displayCostRadioButton.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked) {
                        showWeatherSwitch.setEnabled(true);
                    }
                }
        );

        displayTimeOfUseRadioButton.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked) {
                        timeOfUseContainer.setVisibility(View.VISIBLE);
                        showWeatherSwitch.setEnabled(true);
                    } else {
                        timeOfUseContainer.setVisibility(View.GONE);
                    }
                }
        );

        usageTypeEnergyAndDemandRadioButton.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    // Example: choosing energy-and-demand unchecks and disables weather; choosing
                    // energy or demand fires this with false and enables it again, left unchecked.
                    showWeatherSwitch.setEnabled(!isChecked);
                    if (isChecked) {
                        showWeatherSwitch.setChecked(false);
                    }
                }
        );

        saveButton.setOnClickListener(
                v -> {
                    // A meter must be chosen in at least one spinner, or a toast is shown and
                    // nothing is posted.
                    if (isMeterSelected()) {
                        saveGraphSettings();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.usage_text_meter_required), Toast.LENGTH_SHORT).show();
                    }
                });

        cancelButton.setOnClickListener(
                v ->
                        getActivity().onBackPressed());

        // Any flow switch change recomputes which switches may be turned off, so at least one
        // stays on.
        CustomSwitch.CustomSwitchListener listener = this::setUsageCategorySwitchEnabledStates;
        consumptionSwitch.setListener(listener);
        generationSwitch.setListener(listener);
        netSwitch.setListener(listener);

    }

    void setUsageTypeVisibility(boolean isChecked) {
        // Shown only for an electric meter while usage is chosen and demand is enabled;
        // selectedMeter must not be null.
        if (Industry.ELECTRIC.equals(selectedMeter.getIndustry()) && isChecked && demandEnabled) {
            usageTypeContainer.setVisibility(View.VISIBLE);
        } else {
            usageTypeContainer.setVisibility(View.GONE);
        }
    }

    private void setInitialState() {
        // Disabled features are forced off first so the choices below cannot restore them.
        if (!demandEnabled) {
            usagePreferences.setShowDemand(false);
        }

        if (!weatherEnabled) {
            weatherContainer.setVisibility(View.GONE);
            usagePreferences.setShowWeather(false);
        }

        if (!costEnabled) {
            displayCostRadioButton.setVisibility(View.GONE);
            usagePreferences.setShowCost(false);
        }

        updateUsageCategoryVisibility();

        consumptionSwitch.setChecked(usagePreferences.getShowConsumption());
        generationSwitch.setChecked(usagePreferences.getShowGeneration());
        netSwitch.setChecked(usagePreferences.getShowNet());
        setUsageCategorySwitchEnabledStates();

        // Display choice priority: cost, then time of use (only for a time-of-use meter whose
        // preferences ask for it), then usage.
        if (usagePreferences.getShowCost()) {
            displayCostRadioButton.setChecked(true);
        } else if (selectedMeter.isTou() && usagePreferences.getRateTypePreferences().getShowTimeOfUse()) {
            displayTimeOfUseRadioButton.setChecked(true);
            timeOfUseContainer.setVisibility(View.VISIBLE);
        } else {
            displayUsageRadioButton.setChecked(true);
        }

        // Demand with usage chooses energy-and-demand and turns weather off, demand alone chooses
        // demand, and anything else chooses energy.
        if (usagePreferences.getShowDemand() && usagePreferences.getShowUsage()) {
            usageTypeEnergyAndDemandRadioButton.setChecked(true);
            showWeatherSwitch.setChecked(false);
            showWeatherSwitch.setEnabled(false);
        } else if (usagePreferences.getShowDemand()) {
            usageTypeDemandRadioButton.setChecked(true);
        } else {
            usageTypeEnergyRadioButton.setChecked(true);
        }

        // Only ever turns weather on; a false preference leaves the switch as it was.
        if (usagePreferences.getShowWeather()) {
            showWeatherSwitch.setChecked(true);
        }

        setUsageTypeVisibility(displayUsageRadioButton.isChecked());

        // Selects the saved meter by matching its text against adapter items from index 1,
        // skipping the label, and resets other industry rows to the placeholder. This fires the
        // spinner listener, which is how userClicked is first set.
        if (selectedMeter != null) {
            MeterEntryItem item = new MeterEntryItem(selectedMeter, getMeterDescription(selectedMeter));
            for (int i = 0; i < meterList.getChildCount(); i++) {
                View view = meterList.getChildAt(i);
                if (view.getId() == selectedMeter.getIndustry().getId()) {
                    FloatingSpinner spinner = view.findViewById(R.id.meter_spinner);
                    for (int j = 1; j < spinner.getSpinner().getAdapter().getCount(); j++) {
                        if (item.getText().equals(spinner.getSpinner().getAdapter().getItem(j))) {
                            spinner.getSpinner().setSelection(j);
                            break;
                        }
                    }
                } else {
                    FloatingSpinner spinner = view.findViewById(R.id.meter_spinner);
                    spinner.getSpinner().setSelection(0);
                }
            }
        }
    }

    private void setupRateTypes(List<RateTypeAndName> rateTypes) {
        // Only rows for the returned rate types are made visible, and each switch starts from the
        // saved preference.
        for (RateTypeAndName type : rateTypes) {
            ViewGroup rateTypeRow = timeOfUseContainer.findViewById(getLayoutId(type.getRateType()));
            rateTypeRow.setVisibility(View.VISIBLE);
            TextView label = rateTypeRow.findViewById(R.id.rate_type_identifier);
            CustomSwitch rateTypeSwitch = rateTypeRow.findViewById(R.id.rate_type_switch);
            label.setText(type.getDisplayLabel());
            rateTypeSwitch.setChecked(getRateTypePreference(type.getRateType()));
        }
    }

    private void setRateTypePreference(RateTypePreferences preferences, RateType rateType, boolean check) {
        // NO_TYPE matches no case and leaves the preferences unchanged.
        switch (rateType) {
            case OFF_PEAK:
                preferences.setShowOffPeak(check);
                break;
            case ON_PEAK:
                preferences.setShowOnPeak(check);
                break;
            case SHOULDER_PEAK:
                preferences.setShowShoulderPeak(check);
                break;
            case CRITICAL_PEAK:
                preferences.setShowCriticalPeak(check);
                break;
            case REAL_TIME:
                preferences.setShowRealTime(check);
                break;
            case PEAK_TIME:
                preferences.setShowPeakTime(check);
                break;
            case ALL_TIME:
                preferences.setShowAllTime(check);
                break;
        }
    }

    private boolean getRateTypePreference(RateType rateType) {
        // NO_TYPE falls through to false.
        switch (rateType) {
            case OFF_PEAK:
                return usagePreferences.getRateTypePreferences().getShowOffPeak();
            case ON_PEAK:
                return usagePreferences.getRateTypePreferences().getShowOnPeak();
            case SHOULDER_PEAK:
                return usagePreferences.getRateTypePreferences().getShowShoulderPeak();
            case CRITICAL_PEAK:
                return usagePreferences.getRateTypePreferences().getShowCriticalPeak();
            case REAL_TIME:
                return usagePreferences.getRateTypePreferences().getShowRealTime();
            case PEAK_TIME:
                return usagePreferences.getRateTypePreferences().getShowPeakTime();
            case ALL_TIME:
                return usagePreferences.getRateTypePreferences().getShowAllTime();
        }
        return false;
    }

    private int getLayoutId(RateType rateType) {
        // Maps each rate type to its row in timeOfUseContainer; NO_TYPE gives -1, which matches no
        // row.
        switch (rateType) {
            case OFF_PEAK:
                return R.id.off_peak;
            case ON_PEAK:
                return R.id.on_peak;
            case SHOULDER_PEAK:
                return R.id.shoulder_peak;
            case CRITICAL_PEAK:
                return R.id.critical_peak;
            case REAL_TIME:
                return R.id.real_time;
            case PEAK_TIME:
                return R.id.peak_time;
            case ALL_TIME:
                return R.id.all_time;
        }
        return -1;
    }

    void updateUsageCategoryVisibility() {
        // Example: FORWARD and REVERSE show the container with the consumption and generation
        // switches and the generation divider, and hide net. A single direction hides the
        // container, and both dividers are then hidden too.
        List<FlowDirection> flowDirections = readingProvider.getFlowDirections(selectedMeter.getMeterId());

        // Null until onCreateView has run; the switches and dividers are bound with it there.
        if (usageCategoryContainer != null) {
            if (flowDirections.size() <= 1) {
                usageCategoryContainer.setVisibility(View.GONE);
            } else {
                usageCategoryContainer.setVisibility(View.VISIBLE);
            }

            consumptionSwitch.setVisibility(flowDirections.contains(FlowDirection.FORWARD) ? View.VISIBLE : View.GONE);
            generationSwitch.setVisibility(flowDirections.contains(FlowDirection.REVERSE) ? View.VISIBLE : View.GONE);
            generationDivider.setVisibility(flowDirections.contains(FlowDirection.REVERSE) ? View.VISIBLE : View.GONE);
            netSwitch.setVisibility(flowDirections.contains(FlowDirection.NET) ? View.VISIBLE : View.GONE);
            netDivider.setVisibility(flowDirections.contains(FlowDirection.NET) ? View.VISIBLE : View.GONE);

            if (flowDirections.size() == 1) {
                generationDivider.setVisibility(View.GONE);
                netDivider.setVisibility(View.GONE);
            }
        }
    }

    void setUsageCategorySwitchEnabledStates() {
        // Example: with only generation checked among the visible switches, it is disabled so it
        // can't be turned off. With two or more, or none, all three are enabled.
        List<CustomSwitch> checked = getChecked();

        // The last checked switch can't be turned off
        if (checked.size() == 1) {
            checked.get(0).setEnabled(false);
        } else {
            consumptionSwitch.setEnabled(true);
            generationSwitch.setEnabled(true);
            netSwitch.setEnabled(true);
        }
    }

    private List<CustomSwitch> getChecked() {
        // Hidden switches never count as checked, because a meter without that flow direction
        // hides them.
        List<CustomSwitch> checked = new ArrayList<>();
        List<CustomSwitch> switches = Arrays.asList(consumptionSwitch, generationSwitch, netSwitch);

        for (CustomSwitch s : switches) {
            if (UtilUI.isVisibleAndChecked(s)) {
                checked.add(s);
            }
        }
        return checked;
    }

    private boolean isMeterSelected() {
        // True once any industry row's spinner is past its placeholder at position 0.
        for (int i = 0; i < meterList.getChildCount(); i++) {
            FloatingSpinner spinner = meterList.getChildAt(i).findViewById(R.id.meter_spinner);
            if (spinner.getSpinner().getSelectedItemPosition() != 0) {
                return true;
            }
        }
        return false;
    }
}
