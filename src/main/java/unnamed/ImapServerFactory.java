/*
 * Picks an IMAP server implementation from a host or domain string and returns null when nothing
 * matches, so callers must handle null. detectImapServer lowercases its input and tests fixed
 * substrings in order, returning the first match; serverForDomain tests only two suffixes and is
 * case-sensitive. Both methods hand the call to surgeon$dispatch when InstrumentAPI reports a
 * handler for their id.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ImapServerFactory {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Null, empty or whitespace-only input returns null before any matching.
     */
    public static IImapServer detectImapServer(String str) throws Throwable {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1884405111")) {
            return (IImapServer) iSurgeon.surgeon$dispatch("1884405111", new Object[]{str});
        }
        if (str != null && !TextUtils.isEmpty(str.trim())) {
            // Lowercasing makes the tests below case-insensitive; the trim only serves the
            // emptiness check, so surrounding spaces stay in the matched text.
            String lowerCase = com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase(str);
            // Order decides ties: an input that contains two keywords gets the server for
            // whichever test comes first.
            if (lowerCase.contains("qqmail")) {
                return new QqImapServer();
            }
            if (lowerCase.contains("gmail")) {
                return new GmailImapServer();
            }
            if (lowerCase.contains("aliyun")) {
                return new AliyunImapServer();
            }
            if (lowerCase.contains("coremail")) {
                return new CoremailImapServer();
            }
            if (lowerCase.contains("outlook")) {
                return new OutlookImapServer();
            }
            if (lowerCase.contains("outlook")) {
                return new SecondaryOutlookImapServer();
            }
            if (lowerCase.contains("richinfo")) {
                return new RichinfoImapServer();
            }
            // This is a plain substring test, so the digits match anywhere in the text, not only
            // as a whole host label.
            if (lowerCase.contains("263")) {
                return new Mail263ImapServer();
            }
            if (lowerCase.contains("aimc")) {
                return new AimcImapServer();
            }
            return lowerCase.contains("sina") ? new SinaImapServer() : null;
        }
        return null;
    }

    /**
     * endsWith is a case-sensitive suffix test with no dot required before it, so an uppercase
     * domain finds no match and a null domain gives null.
     */
    public static IImapServer serverForDomain(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-270070946")) {
            return (IImapServer) iSurgeon.surgeon$dispatch("-270070946", new Object[]{str});
        } else if (str != null) {
            if (str.endsWith("qq.com")) {
                return new QqImapServer();
            }
            return str.endsWith("163.com") ? new CoremailImapServer() : null;
        } else {
            return null;
        }
    }
}
