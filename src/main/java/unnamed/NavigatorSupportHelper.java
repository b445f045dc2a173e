/*
 * Turns Android launch data into app objects. buildNarrowModel reads a Bundle of cids, uids and
 * time bounds into a MsgNarrowModel, decrypting the id lists through decryptParam, getDecryptKey
 * and staticSafeDecrypt. doTransformUriToExtra copies a Uri's query parameters into an Intent's
 * extras, with each extra's type chosen by its key prefix. dropInvalidFields runs that copy one
 * query field at a time with rethrow set, so a field that fails to convert is dropped from the
 * returned Uri and the other fields still go through. Every public method first checks the shared
 * static $surgeonFlag through InstrumentAPI.support and, when it is supported, hands its arguments
 * to surgeon$dispatch in place of running its own body.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Holds only static helpers and one static field, so it keeps no per-instance state.
 */
public class NavigatorSupportHelper {
    /**
     * Read at the top of each public method and passed to InstrumentAPI.support to decide whether
     * the call goes to surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    public static MsgNarrowModel buildNarrowModel(Context context, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-444570331")) {
            return (MsgNarrowModel) iSurgeon.surgeon$dispatch("-444570331", new Object[]{context, bundle});
        }
        // Stays null only when the bundle is null; once the try block starts it is non-null, so a
        // caught failure still returns a model holding whatever was set before the throw.
        MsgNarrowModel model = null;
        if (bundle == null) {
            return null;
        }
        try {
            // The default of -1 makes a missing from_time fall into the branch that parses
            // start_time and end_time.
            long fromTime = bundle.getLong("from_time", -1);
            String startTimeText = bundle.getString("start_time");
            String endTimeText = bundle.getString("end_time");
            model = new MsgNarrowModel();
            String cidsParam = bundle.getString("cids");
            if (!TextUtils.isEmpty(cidsParam)) {
                // The cids value arrives encrypted; an empty decryption result skips the list, and
                // setCids is then never called.
                String cidsJson = decryptParam(context, cidsParam);
                if (!TextUtils.isEmpty(cidsJson)) {
                    // An empty JSON array leaves cids unset, the same as a missing parameter.
                    JSONArray cidArray = JSON.parseArray(cidsJson);
                    if (cidArray != null && cidArray.size() > 0) {
                        String[] cids = new String[cidArray.size()];
                        for (int i = 0; i < cidArray.size(); i++) {
                            cids[i] = cidArray.getString(i);
                        }
                        if (cids.length > 0) {
                            model.setCids(Arrays.asList(cids));
                        }
                    }
                }
            }
            String uidsParam = bundle.getString("uids");
            if (!TextUtils.isEmpty(uidsParam)) {
                // Decrypted with the same key as cids, but each element is read as a Long, so a
                // non-numeric entry throws into the outer catch.
                String uidsJson = decryptParam(context, uidsParam);
                if (!TextUtils.isEmpty(uidsJson)) {
                    JSONArray uidArray = JSON.parseArray(uidsJson);
                    if (uidArray != null && uidArray.size() > 0) {
                        Long[] uids = new Long[uidArray.size()];
                        for (int i2 = 0; i2 < uidArray.size(); i2++) {
                            uids[i2] = uidArray.getLong(i2);
                        }
                        if (uids.length > 0) {
                            model.setUids(Arrays.asList(uids));
                        }
                    }
                }
            }
            if (fromTime > 0) {
                // from_time is a number of seconds back from now
                long startTime = System.currentTimeMillis() - (1000 * fromTime);
                model.setTimeSpan(startTime, System.currentTimeMillis());
                ProcessLogger.info("buildNarrowModel:startTime=%s", Long.valueOf(startTime));
            } else {
                long endTime = 0;
                long startTime = 0;
                // The pattern has no time zone, so the text is read in the device's default zone.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    if (!TextUtils.isEmpty(startTimeText)) {
                        startTime = dateFormat.parse(startTimeText).getTime();
                    }
                    if (!TextUtils.isEmpty(endTimeText)) {
                        endTime = dateFormat.parse(endTimeText).getTime();
                    }
                    // Runs only when both texts parse; a missing text leaves its bound at 0 here.
                    model.setTimeSpan(startTime, endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // An open end (0) is replaced by now. With no start, the span stays as set above
                // or is not set at all.
                if (startTime > 0) {
                    if (endTime == 0) {
                        endTime = System.currentTimeMillis();
                    }
                    model.setTimeSpan(startTime, endTime);
                }
                ProcessLogger.info("buildNarrowModel:startTime=%s,endTime=%s", Long.valueOf(startTime), Long.valueOf(endTime));
            }
        } catch (Throwable th) {
            // In running mode 1 the error surfaces to the caller. In any other mode it is only
            // logged, and the partly filled model is returned.
            if (Doraemon.getRunningMode() == 1) {
                throw th;
            }
            ProcessLogger.e("NavigatorSupportHelper.buildNarrowModel:", StringUtils.getStackTraceString(th));
        }
        return model;
    }

    public static String staticSafeDecrypt(Context context, String data, String key) {
        try {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-77774859")) {
                return (String) iSurgeon.surgeon$dispatch("-77774859", new Object[]{context, data, key});
            } else if (context == null || context.getApplicationContext() == null) {
                return null;
            } else {
                // The security manager is obtained with the application context, and a null
                // manager or component yields null rather than an exception.
                SecurityGuardManager instance = com.alibaba.wireless.security.aopsdk.replace.com.taobao.wireless.security.sdk.SecurityGuardManager.getInstance(context.getApplicationContext());
                if (instance == null) {
                    return null;
                }
                IStaticDataEncryptComponent staticDataEncryptComp = instance.getStaticDataEncryptComp();
                if (staticDataEncryptComp == null) {
                    return null;
                }
                // Passes 16 as the component's first argument, followed by the key and then the
                // data, and returns its result unchanged.
                String staticSafeDecrypt = staticDataEncryptComp.staticSafeDecrypt(16, key, data);
                return staticSafeDecrypt;
            }
        } catch (Throwable th) {
            // sneakyThrow always throws, so the original throwable reaches the caller unwrapped
            // and without a checked declaration. The throw keyword here only tells the compiler
            // that the method ends.
            throw sneakyThrow(th);
        }
    }

    /** Returns false if a '%' is not followed by two hex digits. */
    public static boolean isValidPercentEscape(String text) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2005252860")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2005252860", new Object[]{text})).booleanValue();
        }
        int i = 0;
        // Scans left to right. For example, "a%2G" fails at 'G', "ab%" fails because the '%' has
        // fewer than two characters after it, and an empty string passes.
        while (i < text.length()) {
            if (text.charAt(i) == '%') {
                // With '%' at index i, both digits need indices below the length, so i + 2 must be
                // at most length - 1.
                if (i + 2 >= text.length()) {
                    return false;
                }
                if (Character.digit(text.charAt(i + 1), 16) < 0 || Character.digit(text.charAt(i + 2), 16) < 0) {
                    return false;
                }
                // Together with the i++ below, this skips both hex digits, so the "25" in "%25" is
                // never taken for a new escape.
                i += 2;
            }
            i++;
        }
        return true;
    }

    public static void transformUriToExtra(Uri uri, Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1964596741")) {
            iSurgeon.surgeon$dispatch("1964596741", new Object[]{uri, intent});
        } else {
            // Passes rethrow as false, so outside running mode 1 a conversion failure is only
            // logged.
            doTransformUriToExtra(uri, intent, false);
        }
    }

    /**
     * Copies the query parameters of the uri into the intent's extras. A key prefix
     * ("str_", "i_", "l_", ... or "str_a_", "i_a_", ... for JSON arrays) selects the extra's type.
     */
    public static void doTransformUriToExtra(Uri uri, Intent intent, boolean rethrow) {
        String plainValue;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "773002607")) {
            iSurgeon.surgeon$dispatch("773002607", new Object[]{uri, intent, Boolean.valueOf(rethrow)});
        } else if (uri != null && intent != null) {
            Bundle bundle = new Bundle();
            // Kept outside the loop so the catch block can log the last key reached.
            String key = null;
            try {
                Iterator<String> it = uri.getQueryParameterNames().iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    // Each parameter is tried as an array key first, then as a single-value key,
                    // and last as a plain string. The first stage that stores a value ends that
                    // key with continue.
                    key = next;
                    int arrayMarkerIndex = next.indexOf("_a_");
                    // The marker must follow at least one character. The prefix keeps the marker,
                    // so "i_a_ids" splits into prefix "i_a_" and name "ids".
                    if (arrayMarkerIndex > 0) {
                        int arrayNameStart = arrayMarkerIndex + 3;
                        if (arrayNameStart < key.length()) {
                            String arrayPrefix = key.substring(0, arrayNameStart);
                            String arrayName = key.substring(arrayNameStart, key.length());
                            // An extra already on the intent wins, and the key is skipped
                            // entirely, without falling through to the later stages.
                            if (intent.hasExtra(arrayName)) {
                                continue;
                            }
                            String arrayValue = uri.getQueryParameter(key);
                            if (TextUtils.isEmpty(arrayValue)) {
                                continue;
                            }
                            // Backslashes are removed before parsing. Malformed JSON throws into
                            // the catch, and a JSON null value from parseArray would fail on
                            // size().
                            JSONArray parseArray = JSON.parseArray(arrayValue.replace("\\", ""));
                            // An empty array or an unknown prefix falls through to the
                            // single-value stage. For example, "str_a_x=[]" ends up as the string
                            // "[]" under the name "a_x".
                            if (parseArray.size() > 0) {
                                switch (arrayPrefix) {
                                    case "str_a_":
                                        String[] strArr = new String[parseArray.size()];
                                        for (int i2 = 0; i2 < parseArray.size(); i2++) {
                                            strArr[i2] = parseArray.getString(i2);
                                        }
                                        bundle.putStringArray(arrayName, strArr);
                                        continue;
                                    case "i_a_":
                                        int[] iArr = new int[parseArray.size()];
                                        for (int i3 = 0; i3 < parseArray.size(); i3++) {
                                            iArr[i3] = parseArray.getIntValue(i3);
                                        }
                                        bundle.putIntArray(arrayName, iArr);
                                        continue;
                                    case "l_a_":
                                        long[] jArr = new long[parseArray.size()];
                                        for (int i4 = 0; i4 < parseArray.size(); i4++) {
                                            jArr[i4] = parseArray.getLong(i4);
                                        }
                                        bundle.putLongArray(arrayName, jArr);
                                        continue;
                                    case "b_a_":
                                        byte[] bArr = new byte[parseArray.size()];
                                        for (int i5 = 0; i5 < parseArray.size(); i5++) {
                                            bArr[i5] = parseArray.getByte(i5);
                                        }
                                        bundle.putByteArray(arrayName, bArr);
                                        continue;
                                    case "s_a_":
                                        short[] sArr = new short[parseArray.size()];
                                        for (int i6 = 0; i6 < parseArray.size(); i6++) {
                                            sArr[i6] = parseArray.getShort(i6);
                                        }
                                        bundle.putShortArray(arrayName, sArr);
                                        continue;
                                    case "z_a_":
                                        boolean[] zArr = new boolean[parseArray.size()];
                                        for (int i7 = 0; i7 < parseArray.size(); i7++) {
                                            zArr[i7] = parseArray.getBoolean(i7);
                                        }
                                        bundle.putBooleanArray(arrayName, zArr);
                                        continue;
                                    case "d_a_":
                                        double[] dArr = new double[parseArray.size()];
                                        for (int i8 = 0; i8 < parseArray.size(); i8++) {
                                            dArr[i8] = parseArray.getDouble(i8);
                                        }
                                        bundle.putDoubleArray(arrayName, dArr);
                                        continue;
                                    case "c_a_":
                                        char[] cArr = new char[parseArray.size()];
                                        for (int i9 = 0; i9 < parseArray.size(); i9++) {
                                            // Only the first character of each element is kept; an
                                            // empty element string throws.
                                            cArr[i9] = parseArray.getString(i9).charAt(0);
                                        }
                                        bundle.putCharArray(arrayName, cArr);
                                        continue;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    // The prefix runs up to and including the first underscore, so "i_count=5"
                    // gives prefix "i_", name "count" and putInt("count", 5).
                    int underscoreIndex = key.indexOf("_");
                    if (underscoreIndex > 0 && underscoreIndex + 1 < key.length()) {
                        int nameStart = underscoreIndex + 1;
                        String typePrefix = key.substring(0, nameStart);
                        String typeName = key.substring(nameStart, key.length());
                        if (intent.hasExtra(typeName)) {
                            continue;
                        }
                        String value = uri.getQueryParameter(key);
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        int typeIndex = -1;
                        // The hash code narrows the candidates and equals confirms the match.
                        // typeIndex stays -1 when no prefix matches.
                        switch (typePrefix.hashCode()) {
                            case 3133:
                                if (typePrefix.equals("b_")) {
                                    typeIndex = 3;
                                    break;
                                }
                                break;
                            case 3164:
                                if (typePrefix.equals("c_")) {
                                    typeIndex = 7;
                                    break;
                                }
                                break;
                            case 3195:
                                if (typePrefix.equals("d_")) {
                                    typeIndex = 6;
                                    break;
                                }
                                break;
                            case 3350:
                                if (typePrefix.equals("i_")) {
                                    typeIndex = 1;
                                    break;
                                }
                                break;
                            case 3443:
                                if (typePrefix.equals("l_")) {
                                    typeIndex = 2;
                                    break;
                                }
                                break;
                            case 3541070:
                                if (typePrefix.equals("str_")) {
                                    typeIndex = 0;
                                    break;
                                }
                                break;
                            case 3660:
                                if (typePrefix.equals("s_")) {
                                    typeIndex = 4;
                                    break;
                                }
                                break;
                            case 3877:
                                if (typePrefix.equals("z_")) {
                                    typeIndex = 5;
                                    break;
                                }
                                break;
                        }
                        switch (typeIndex) {
                            case 0:
                                bundle.putString(typeName, value);
                                continue;
                            case 1:
                                // A value that is not an integer throws NumberFormatException,
                                // which ends the whole loop in the catch below.
                                bundle.putInt(typeName, Integer.valueOf(value).intValue());
                                continue;
                            case 2:
                                bundle.putLong(typeName, Long.valueOf(value).longValue());
                                continue;
                            case 3:
                                bundle.putByte(typeName, Byte.valueOf(value).byteValue());
                                continue;
                            case 4:
                                bundle.putShort(typeName, Short.valueOf(value).shortValue());
                                continue;
                            case 5:
                                // Never throws: any text other than "true", ignoring case, stores
                                // false.
                                bundle.putBoolean(typeName, Boolean.valueOf(value).booleanValue());
                                continue;
                            case 6:
                                bundle.putDouble(typeName, Double.valueOf(value).doubleValue());
                                continue;
                            case 7:
                                // Stores only the first character of the value.
                                bundle.putChar(typeName, value.charAt(0));
                                continue;
                            default:
                                break;
                        }
                    }
                    // no known type prefix: keep the whole key as a string extra
                    plainValue = uri.getQueryParameter(key);
                    if (!TextUtils.isEmpty(plainValue)) {
                        bundle.putString(key, plainValue);
                    }
                }
                // Extras are added in one call after every key converts, so the intent never sees
                // a half-built set on success.
                intent.putExtras(bundle);
            } catch (Throwable th) {
                try {
                    // On any failure the bundle is emptied, so none of this uri's parameters reach
                    // the intent, even ones that converted earlier.
                    bundle.clear();
                    // The rethrow happens after the finally block runs, so the intent has received
                    // the empty bundle either way.
                    if (rethrow || Doraemon.getRunningMode() == 1) {
                        throw th;
                    }
                    ProcessLogger.e("NavigatorSupportHelper.transformUriToExtra:uri=%s,lastKey=%s,ex=%s", uri, key, StringUtils.getStackTraceString(th));
                } finally {
                    intent.putExtras(bundle);
                }
            }
        }
    }

    /**
     * Moves every query field that converts cleanly into the intent's extras and returns the uri
     * without the fields that failed to convert.
     */
    public static Uri dropInvalidFields(Uri uri, Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "431070453")) {
            return (Uri) iSurgeon.surgeon$dispatch("431070453", new Object[]{uri, intent});
        } else if (uri == null || intent == null) {
            // A null uri or intent, or a uri with no query, comes back unchanged and adds no
            // extras.
            return uri;
        } else {
            String encodedQuery = uri.getEncodedQuery();
            if (encodedQuery == null) {
                return uri;
            }
            StringBuilder sb = new StringBuilder();
            // The -1 limit keeps empty trailing fields, and the check below skips them, so
            // "a=1&&b=2" is treated as two fields.
            for (String field : encodedQuery.split("&", -1)) {
                if (!field.isEmpty()) {
                    // 61 is the '=' character; a field without it is a key with no value.
                    int equalsIndex = field.indexOf(61);
                    String decodedKey = Uri.decode(equalsIndex < 0 ? field : field.substring(0, equalsIndex));
                    try {
                        // Checks the whole raw field, key and value, before Uri.decode would see a
                        // broken escape.
                        if (!isValidPercentEscape(field)) {
                            throw new IllegalArgumentException("Invalid percent escape");
                        }
                        // Re-encodes the decoded key and keeps the "=value" part raw, so the
                        // rebuilt field is also what goes into the returned query.
                        String rebuiltField = new StringBuilder().append(Uri.encode(decodedKey)).append(equalsIndex < 0 ? "" : field.substring(equalsIndex)).toString();
                        Intent fieldIntent = new Intent();
                        // Converts this one field against a fresh intent with rethrow set, so a
                        // bad value throws here and the field is dropped. For example, with
                        // "i_n=abc&str_t=hi" only "str_t=hi" survives, and the intent gains
                        // t="hi".
                        doTransformUriToExtra(uri.buildUpon().encodedQuery(rebuiltField).build(), fieldIntent, true);
                        Bundle extras = fieldIntent.getExtras();
                        if (extras != null) {
                            Bundle bundle = new Bundle(extras);
                            // Extras the target intent already holds are removed first, so this
                            // method never overwrites them. The per-field copy cannot check this
                            // itself because its intent starts empty.
                            for (String extraKey : extras.keySet()) {
                                if (intent.hasExtra(extraKey)) {
                                    bundle.remove(extraKey);
                                }
                            }
                            intent.putExtras(bundle);
                        }
                        if (sb.length() > 0) {
                            sb.append('&');
                        }
                        sb.append(rebuiltField);
                    } catch (RuntimeException e) {
                        // Logs only the decoded key and the exception class, not the value. The
                        // field is left out of the rebuilt query.
                        ProcessLogger.e("NavigatorSupportHelper.dropField:key=%s,type=%s", decodedKey, e.getClass().getSimpleName());
                    }
                }
            }
            // If every field is dropped, the uri gets an empty query string.
            return uri.buildUpon().encodedQuery(sb.toString()).build();
        }
    }

    public static String decryptParam(Context context, String encrypted) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "406218303")) {
            return (String) iSurgeon.surgeon$dispatch("406218303", new Object[]{context, encrypted});
        }
        // The key comes from getDecryptKey, and any failure inside staticSafeDecrypt propagates to
        // the caller.
        return staticSafeDecrypt(context, encrypted, getDecryptKey(context));
    }

    public static String getDecryptKey(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "162724216")) {
            return (String) iSurgeon.surgeon$dispatch("162724216", new Object[]{context});
        }
        // Returns the app key from MtopEnvHelper for this context, and decryptParam uses it as the
        // decryption key.
        return MtopEnvHelper.getAppKey(context);
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so any throwable, checked ones
        // included, leaves as itself.
        throw (T) thrown;
    }
}
