package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.internal.zzoa;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;
import com.google.android.gms.plus.internal.zze;

final class a
  extends Api.zza
{
  public zze a(Context context, Looper looper, zzf clientSettings, Plus.PlusOptions options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener)
  {
    // A null options argument falls back to a default PlusOptions, so options is never null below.
    if (options == null) {
      options = new Plus.PlusOptions();
    }
    // The app's own package name is passed twice, and the second String array is always empty.
    return new zze(context, looper, clientSettings, new PlusSession(clientSettings.zzpY().name, zzoa.zzc(clientSettings.zzqb()), options.zzaYM.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), callbacks, listener);
  }

  @Override
  public int getPriority()
  {
    return 2;
  }

  @Override
  public Api.zzb zza(Context context, Looper looper, zzf clientSettings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener)
  {
    // A null options value passes this cast and gets the defaults above; any other type throws
    // ClassCastException.
    return a(context, looper, clientSettings, (Plus.PlusOptions) options, callbacks, listener);
  }
}
