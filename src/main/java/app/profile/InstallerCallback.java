/*
 * Implements several callback interfaces, with the kind given at construction selecting which flag
 * getFlagValue returns. logResultCode turns numeric profile-install result codes into names and
 * logs them, sending codes 6 to 8 as errors with their exception. logCompressedProfile and
 * logSettingsError also log, while create and resolveTrue build fixed results. The remaining
 * callbacks do nothing or return null.
 */
package app.profile;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.loader.LoaderViewModel;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.M3;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.P3;
import com.google.android.gms.internal.measurement.S2_2;
import com.google.android.gms.internal.measurement.U2_2;
import com.google.android.gms.internal.measurement.V2_2;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.android.gms.internal.measurement.X2;
import com.google.android.gms.internal.measurement.Y2;
import com.google.android.gms.internal.measurement.Y3_2;
import com.google.android.gms.internal.measurement.Z2_2;
import com.google.android.gms.internal.measurement.Z3_2;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.b3;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.r3_2;

import java.io.Serializable;

public final class InstallerCallback implements Huffman, ViewModelProvider.Factory, tasks.ResultHandler,
        tasks.SuccessHandler, profiles.DiagnosticsListener, progress.ProgressListener {
    public static InstallerCallback instance;
    public final int kind;

    public InstallerCallback(int i) {
        this.kind = i;
    }

    @Override
    public ViewModel create(Class cls) {
        return new LoaderViewModel();
    }

    @Override
    public tasks.PendingResult resolveTrue(Object obj) {
        Void ignored = (Void) obj;
        return results.Results.completed(Boolean.TRUE);
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onProgress(String str, long j) {
    }

    @Override
    public void logResultCode(int i, Serializable serializable) {
        // Code 9 and any unlisted code keep this empty string, so they are logged with an empty
        // message.
        String str = "";
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only the failure codes 6, 7 and 8 use the second argument, cast to Throwable, so callers
        // must pass a Throwable or null for them. Every other code ignores that argument and logs
        // at debug level.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        } else {
            Log.d("ProfileInstaller", str);
        }
    }

    @Override
    public Object logSettingsError(tasks.PendingResult task) {
        // Logs only failed tasks, together with their exception; successful tasks pass silently,
        // and the return value is null in both cases.
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    @Override
    public String getDiagnostic() {
        return null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public Object getFlagValue() {
        switch (this.kind) {
            case 0:
                ((U2_2) ((V2_2) S2_2.A.get())).getClass();
                // Narrowing keeps the low 32 bits of the Long, so 4294967298 becomes 2. A null
                // Long throws NullPointerException on unboxing.
                return (int) ((Long) U2_2.Q.a()).longValue();
            case 1:
                ((U2_2) ((V2_2) S2_2.A.get())).getClass();
                // A null String is returned unchecked.
                return (String) U2_2.e.a();
            case 2:
                ((a3_2) ((b3) Y2.A.get())).getClass();
                return (int) ((Long) a3_2.a.a()).longValue();
            case 3:
                ((r3_2) ((o3_2) p3_2.A.get())).getClass();
                Boolean bool = (Boolean) r3_2.a.a();
                // getClass turns a null flag into a NullPointerException rather than a null
                // return. Every Boolean branch does this.
                bool.getClass();
                return bool;
            case 4:
                ((i4_2) ((j4_2) g4_2.A.get())).getClass();
                Boolean bool2 = (Boolean) i4_2.b.a();
                bool2.getClass();
                return bool2;
            case 5:
                ((U2_2) ((V2_2) S2_2.A.get())).getClass();
                return (int) ((Long) U2_2.M.a()).longValue();
            case 6:
                ((D3_2) ((A3_2) B3_2.A.get())).getClass();
                Boolean bool3 = (Boolean) D3_2.a.a();
                bool3.getClass();
                return bool3;
            case 7:
                ((P3) ((M3) N3_2.A.get())).getClass();
                Boolean bool4 = (Boolean) P3.a.a();
                bool4.getClass();
                return bool4;
            case 8:
                ((b4_2) ((Y3_2) Z3_2.A.get())).getClass();
                Boolean bool5 = (Boolean) b4_2.g.a();
                bool5.getClass();
                return bool5;
            case 9:
                ((U2_2) ((V2_2) S2_2.A.get())).getClass();
                return (int) ((Long) U2_2.U.a()).longValue();
            case 10:
                ((b4_2) ((Y3_2) Z3_2.A.get())).getClass();
                Boolean bool6 = (Boolean) b4_2.h.a();
                bool6.getClass();
                return bool6;
            case 11:
                ((h4_2) ((e4_2) f4_2.A.get())).getClass();
                Boolean bool7 = (Boolean) h4_2.a.a();
                bool7.getClass();
                return bool7;
            case 12:
                ((g3_2) ((h3_2) e3_2.A.get())).getClass();
                Boolean bool8 = (Boolean) g3_2.a.a();
                bool8.getClass();
                return bool8;
            case 13:
                ((U2_2) ((V2_2) S2_2.A.get())).getClass();
                return (int) ((Long) U2_2.L.a()).longValue();
            // Reached for every kind outside 0 to 13, including negative values.
            default:
                ((Z2_2) ((W2_2) X2.A.get())).getClass();
                Boolean bool9 = (Boolean) Z2_2.b.a();
                bool9.getClass();
                return bool9;
        }
    }

    /**
     * Fixes kind at 22, which getFlagValue handles through its default branch.
     */
    public InstallerCallback(Context context) {
        this.kind = 22;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }
}
