package com.google.android.gms.panorama;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.internal.zzrg;

/**
 * Builder for an API that takes no options; every client it builds is a new zzrg.
 */
final class a
        extends Api.zza {
    public zzrg a(Context context, Looper looper, zzf clientSettings, Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        return new zzrg(context, looper, clientSettings, callbacks, listener);
    }

    @Override
    public Api.zzb zza(Context context, Looper looper, zzf clientSettings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        // Any options object that is not NoOptions fails this cast with a ClassCastException.
        return a(context, looper, clientSettings, (Api.ApiOptions.NoOptions) options, callbacks, listener);
    }
}
