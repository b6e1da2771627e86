// Stand-in for androidx.core.content.pm.ServiceInfoCompat, which no androidx.core release holds:
// the foreground service type constant DataService passes, with the framework's value.
package androidx.core.content.pm;

import android.content.pm.ServiceInfo;

public final class ServiceInfoCompat {

    public static final int FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE = ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE;

    private ServiceInfoCompat() {
    }
}
