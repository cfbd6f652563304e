/*
 * Adapts ParcelableCompatCreatorCallbacks to the framework Parcelable.Creator contract:
 * createCreator wraps the callbacks in a DelegatingCreator, which forwards each parcel read and
 * each array request to them unchanged.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

@Deprecated
public final class CreatorFactory {

    @Deprecated
    public static <T> Parcelable.Creator<T> createCreator(ParcelableCompatCreatorCallbacks<T> delegate) {
        return new DelegatingCreator<>(delegate);
    }

    public static class DelegatingCreator<T> implements Parcelable.ClassLoaderCreator<T> {
        public final ParcelableCompatCreatorCallbacks<T> delegate;

        public DelegatingCreator(ParcelableCompatCreatorCallbacks<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public T createFromParcel(Parcel parcel) {
            // The one-argument form has no loader, so null is passed on; the framework calls the
            // two-argument form when it has a ClassLoader to supply.
            return this.delegate.createFromParcel(parcel, null);
        }

        @Override
        public T createFromParcel(Parcel parcel, ClassLoader loader) {
            return this.delegate.createFromParcel(parcel, loader);
        }

        @Override
        public T[] newArray(int size) {
            return this.delegate.newArray(size);
        }
    }
}
