package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * A TabHost that tells its listener of every tab change and builds plain text tab indicators.
 */
public class CustomTabHost extends TabHost
{
    public interface TabHostListener
    {
        void onTabChange();
    }

    /**
     * Gives each tab an empty content view, for tabs that only switch what the owner shows.
     */
    public static class EmptyTabFactory implements TabContentFactory
    {
        private final Context context;

        public EmptyTabFactory( Context context )
        {
            this.context = context;
        }

        @Override
        public View createTabContent( String tag )
        {
            return new View( context );
        }
    }

    private TabHostListener listener;

    public CustomTabHost( Context context )
    {
        this( context, null );
    }

    public CustomTabHost( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        setOnTabChangedListener( tabId -> {
            if( listener != null )
            {
                listener.onTabChange();
            }
        } );
    }

    public void setListener( TabHostListener listener )
    {
        this.listener = listener;
    }

    /**
     * A tab indicator showing the title.
     */
    public View getCustomView( String title )
    {
        TextView view = new TextView( getContext() );
        int padding = (int) ( 12 * getResources().getDisplayMetrics().density );
        view.setPadding( padding, padding, padding, padding );
        view.setGravity( Gravity.CENTER );
        view.setText( title );
        return view;
    }
}
