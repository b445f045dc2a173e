package com.alibaba.alimei.sdk.utils;

import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.webkit.MimeTypeMap;

import com.alibaba.alimei.restfulapi.data.calendar.Calendar;
import com.alibaba.alimei.restfulapi.support.GsonTools;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.db.mail.entry.Body;
import com.alibaba.alimei.sdk.db.mail.entry.Message;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.google.gson.JsonParseException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Conversions of mail data between its stored text forms and models: address lists
 * ("Name &lt;a@b&gt;, c@d"), plain text to HTML, the quoted source of a reply, meeting JSON.
 */
public final class EmailDataFormat {
    /** Server ids given to mails made on this device until the server gives its own. */
    public static final String LOCAL_SERVER_ID_PREFIX = "local_";

    private EmailDataFormat() {
    }

    public static boolean isLocalServerId(String serverId) {
        return TextUtils.isEmpty(serverId) || serverId.startsWith(LOCAL_SERVER_ID_PREFIX);
    }

    public static List<AddressModel> parseAddressList(String addresses) {
        List<AddressModel> result = new ArrayList<>();
        if (TextUtils.isEmpty(addresses)) {
            return result;
        }
        for (Rfc822Token token : Rfc822Tokenizer.tokenize(addresses)) {
            if (!TextUtils.isEmpty(token.getAddress())) {
                result.add(new AddressModel(token.getName(), token.getAddress()));
            }
        }
        return result;
    }

    /** The first address of the text, or null when it holds none. */
    public static AddressModel parseAddress(String address) {
        List<AddressModel> list = parseAddressList(address);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The sender of a mail's from field. */
    public static AddressModel parseSenderAddress(String from) {
        return parseAddress(from);
    }

    public static String textToHtml(String text) {
        if (text == null) {
            return null;
        }
        return TextUtils.htmlEncode(text).replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /** The MIME type for the file name's extension; "application/octet-stream" when unknown. */
    public static String getMimeTypeByFileName(String fileName) {
        String type = null;
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type == null ? "application/octet-stream" : type;
    }

    /** The meeting of a meeting mail, or null when the JSON holds none. */
    public static Calendar parseCalendar(String meetingInfo) {
        if (TextUtils.isEmpty(meetingInfo)) {
            return null;
        }
        try {
            return GsonTools.getGsonInstance().fromJson(meetingInfo, Calendar.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The quoted source mail appended to a reply or forward: a header (sender, date, subject) and
     * the source's text, read from its body when sourceBody is null.
     */
    public static String buildQuoteContent(Message source, Body sourceBody) {
        if (source == null) {
            return null;
        }
        Body body = sourceBody;
        if (body == null && source.mId > 0) {
            body = DatasourceCenter.getMessageDatasource().queryMessageBodyById(source.mAccountKey, source.mId);
        }
        String content = null;
        if (body != null) {
            content = !TextUtils.isEmpty(body.mHtmlContent) ? body.mHtmlContent : textToHtml(body.mTextContent);
        }
        StringBuilder quote = new StringBuilder("<br><br><div>------------------------------------------------<br>");
        AddressModel from = parseSenderAddress(source.mFrom);
        if (from != null) {
            quote.append("From: ").append(TextUtils.htmlEncode(from.toString())).append("<br>");
        }
        if (source.mTimeStamp > 0) {
            quote.append("Date: ").append(DateFormat.getDateTimeInstance().format(new Date(source.mTimeStamp)))
                    .append("<br>");
        }
        if (!TextUtils.isEmpty(source.mSubject)) {
            quote.append("Subject: ").append(TextUtils.htmlEncode(source.mSubject)).append("<br>");
        }
        quote.append("</div><blockquote>");
        if (content != null) {
            quote.append(content);
        }
        return quote.append("</blockquote>").toString();
    }
}
