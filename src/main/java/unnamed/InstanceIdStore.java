/*
 * Holds one value whose type depends on the constructor used, and each interface method casts it
 * back. accept expects an em3 request and sends it to a binder service as a one-way call. g
 * expects a CountDownLatch and counts it down. The other constructors build an lv2 or c12 holder
 * for a View, private preferences that are wiped after an app restore, a cached-style thread pool,
 * or a SparseIntArray or iv1 holder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class InstanceIdStore implements gl2, rx1 {
    public final Object value;

    @Override
    public void accept(Object client, Object completionSource) {
        try {
            a23 completion = (a23) completionSource;
            cm3 service = (bn3) ((fm3) client).h();
            em3 request = (em3) this.value;
            Parcel data = Parcel.obtain();
            // Token first, then 1 as the marker that a non-null parcelable follows, then the
            // request itself.
            data.writeInterfaceToken(service.d);
            data.writeInt(1);
            request.writeToParcel(data, 0);
            try {
                // One-way, so no reply parcel is passed and the call does not wait for the remote
                // side.
                service.c.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
            // Completed with null only once transact has returned; a thrown exception skips this
            // and reaches the catch below.
            completion.a(null);
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void g(ip3 task) {
        ((CountDownLatch) this.value).countDown();
    }

    public InstanceIdStore(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            lv2 controller = new lv2(view);
            controller.j = view;
            this.value = controller;
            return;
        }
        this.value = new c12(view);
    }

    public InstanceIdStore(Context context) {
        boolean isEmpty;
        this.value = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        // Files in the no-backup directory are not restored with a backup, so a missing marker
        // next to non-empty preferences means the data came from a restore and is cleared; if
        // createNewFile returns false nothing is cleared.
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    synchronized (this) {
                        isEmpty = ((SharedPreferences) this.value).getAll().isEmpty();
                    }
                    if (!isEmpty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            ((SharedPreferences) this.value).edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                // Failure to create the marker is only logged, at debug level, and the preferences
                // stay as they are.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    public InstanceIdStore(ec3 threadFactory) {
        // No core threads and a SynchronousQueue: each task goes straight to an idle thread or a
        // new one, and idle threads end after 60 seconds.
        this.value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public InstanceIdStore(int kind) {
        if (kind != 4) {
            this.value = new iv1(26);
        } else {
            this.value = new SparseIntArray();
        }
    }

    public InstanceIdStore(Object obj) {
        this.value = obj;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
