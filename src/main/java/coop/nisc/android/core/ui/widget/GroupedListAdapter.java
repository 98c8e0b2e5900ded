package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sections, each a header row followed by its data rows. Subclasses build the two kinds
 * of row; header rows are not selectable and are recycled apart from data rows.
 */
public abstract class GroupedListAdapter extends BaseAdapter
{
    private static final int HEADER = 0;
    private static final int DATA = 1;

    private final Context context;
    private final List<Object> rows = new ArrayList<>();
    private final List<Boolean> headerRows = new ArrayList<>();

    public GroupedListAdapter( Context context )
    {
        this.context = context;
    }

    public abstract View getHeaderView( String header, View convertView, ViewGroup parent );

    public abstract View getDataView( Object data, View convertView, ViewGroup parent );

    public Context getContext()
    {
        return context;
    }

    /**
     * Adds a section at the end; a null header adds the data rows alone.
     */
    public void addSection( String header, List<?> data )
    {
        if( header != null )
        {
            rows.add( header );
            headerRows.add( true );
        }
        for( Object item : data )
        {
            rows.add( item );
            headerRows.add( false );
        }
        notifyDataSetChanged();
    }

    public void clear()
    {
        rows.clear();
        headerRows.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return rows.size();
    }

    /**
     * The header text for a header row, the data object for a data row.
     */
    @Override
    public Object getItem( int position )
    {
        return rows.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public int getItemViewType( int position )
    {
        return headerRows.get( position ) ? HEADER : DATA;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public boolean isEnabled( int position )
    {
        return getItemViewType( position ) == DATA;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        if( headerRows.get( position ) )
        {
            return getHeaderView( (String) rows.get( position ), convertView, parent );
        }
        return getDataView( rows.get( position ), convertView, parent );
    }
}
