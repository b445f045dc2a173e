/*
 * Builds an HTML page in the inherited builder. appendHeader opens the page, the body and a grey
 * content box; the other append methods add blocks inside that box; appendFooter closes the two
 * divs, the body and the html. Header and footer must therefore be called as a pair around the
 * content.
 */
package unnamed;

import android.text.TextUtils;

public class HtmlContentBuilder extends HtmlBuilder {
    /**
     * A null input stays null, and String.format then prints it as the text "null".
     */
    private static String encode(final String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }

    @Override
    public void appendHeader(final String s) {
        // Only this method skips the null check on builder, so it relies on builder being ready
        // after the super call.
        super.appendHeader(s);
        this.builder.append(String.format("<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head><body style=\"font-family:'PingHei','Helvetica Neue','Helvetica','STHeitiSC','Arial',sans-serif;margin:10px;font-size:30px;word-break:break-word;\"><div class=\"content_margin\" style=\"font-size:16px;\"><br/>%s<div style=background:#f3f4f6;border-radius:3px;padding:12px 12px 12px 12px;>", new Object[] { encode(s) }));
    }

    @Override
    public void appendFooter() {
        if (this.builder == null) {
            return;
        }
        this.builder.append("</div></div></body></html>");
    }

    @Override
    public void appendText(final String s) {
        if (this.builder == null) {
            return;
        }
        // Unlike the other append methods, this text is not passed through encode, so any markup
        // in it is rendered as HTML.
        this.builder.append(String.format("<div style=\"color:#262626;\">%s</div>", new Object[] { s }));
    }

    @Override
    public void appendInfo(final String s, final String s2) {
        if (this.builder == null) {
            return;
        }
        this.builder.append(String.format("<div style=\"color:#999;font-size:15px;margin:15px 0px 5px 0px;\">%s&nbsp;&nbsp;%s</div>", new Object[] { encode(s), encode(s2) }));
    }

    @Override
    public void appendDivider(final String s) {
        if (this.builder == null) {
            return;
        }
        this.builder.append(String
                .format("<table width=\"100%%\"><td><hr style=\"border:none;border-top:1px solid #e3e3e3;\"/></td><td style=\"padding:0 12px;white-space:nowrap;color:#999;\">%s</td><td><hr style=\"border:none;border-top:1px solid #e3e3e3;\"/></td></table>",
                        new Object[] { encode(s) }));
    }

    /**
     * %% produces a literal percent sign. The cid: source refers to an attachment by its content
     * id s, and s2 becomes the alt text.
     */
    public static String imageTag(final String s, final String s2) {
        return String.format("<div><img src=\"cid:%s\" style=\"max-width:100%%;max-height:800px\" dealed=\"true\" alt=\"%s\"/></div>",
                new Object[] { encode(s), encode(s2) });
    }
}
