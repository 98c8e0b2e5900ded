/*
 * Keeps built chart adapters keyed by the reading request they were built for, with interval and
 * time-of-use requests sharing one HashMap. Insert, get and contains send both request kinds to
 * that map, so lookups depend on the requests' equals and hashCode. Inserting an equal request
 * replaces the earlier adapter. As a Parcelable it writes nothing, and its creator returns a new
 * empty cache.
 */
package coop.nisc.android.core.graph;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.graph.adapter.DateChartViewAdapter;
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest;
import coop.nisc.android.core.pojo.reading.TouReadingRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The charts already built, by the request whose readings they show. Charts are views and belong
 * to one screen, so a parcelled cache comes back empty and its charts are built again.
 */
public class UsageGraphCache implements Parcelable
{
    private final Map<Object, DateChartViewAdapter> charts = new HashMap<>();

    public UsageGraphCache()
    {
    }

    public void insert( IntervalReadingRequest request, DateChartViewAdapter adapter )
    {
        charts.put( request, adapter );
    }

    public void insert( TouReadingRequest request, DateChartViewAdapter adapter )
    {
        charts.put( request, adapter );
    }

    public DateChartViewAdapter get( IntervalReadingRequest request )
    {
        return charts.get( request );
    }

    public DateChartViewAdapter get( TouReadingRequest request )
    {
        return charts.get( request );
    }

    public boolean contains( IntervalReadingRequest request )
    {
        return charts.containsKey( request );
    }

    public boolean contains( TouReadingRequest request )
    {
        return charts.containsKey( request );
    }

    /**
     * Drops every adapter, so later contains calls return false until charts are inserted again.
     */
    public void clearCache()
    {
        charts.clear();
    }

    //region Parcelable

    public static final Creator<UsageGraphCache> CREATOR = new Creator<UsageGraphCache>()
    {
        @Override
        public UsageGraphCache createFromParcel( Parcel source )
        {
            // Reads nothing from the parcel, matching writeToParcel, which writes nothing; any
            // charts held before parcelling are gone.
            return new UsageGraphCache();
        }

        @Override
        public UsageGraphCache[] newArray( int size )
        {
            return new UsageGraphCache[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
    }

    //endregion
}
