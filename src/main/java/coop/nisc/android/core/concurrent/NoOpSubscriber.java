package coop.nisc.android.core.concurrent;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscribes for the side effects of a Flowable only: values and errors are dropped.
 */
public class NoOpSubscriber<T> extends DisposableSubscriber<T>
{
    @Override
    public void onNext( T value )
    {
    }

    @Override
    public void onError( Throwable error )
    {
    }

    @Override
    public void onComplete()
    {
    }
}
