// Stand-in for the store app's install-referrer service, which can't run here. The real
// installreferrer client finds it through the package manager and binds to it; it hands over the
// referrer it was given.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;

public class StoreReferrerService extends IGetInstallReferrerService.Stub {
    private static final ComponentName STORE = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    private final String referrer;
    private final long installed = System.currentTimeMillis() / 1000;

    private StoreReferrerService(String referrer) {
        this.referrer = referrer;
    }

    /** Installs the store, new enough for the client, with this service answering referrer. */
    public static void install(String referrer) {
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(STORE);
        PackageInfo store = new PackageInfo();
        store.packageName = STORE.getPackageName();
        store.versionCode = 80837300;
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = STORE.getPackageName();
        resolved.serviceInfo.name = STORE.getClassName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, resolved);
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(intent, STORE, new StoreReferrerService(referrer));
    }

    /** The referrer details for the asking package. */
    @Override
    public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", installed);
        details.putLong("install_begin_timestamp_seconds", installed);
        return details;
    }
}
