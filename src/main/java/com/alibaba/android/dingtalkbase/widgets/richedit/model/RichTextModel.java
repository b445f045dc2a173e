package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A rich message body: its contents, each of a kind ("markdown", ...) holding a rich text.
 */
public class RichTextModel implements Serializable {

    /** One content block of the body. */
    public static class Content implements Serializable {

        private String type;

        private BaseRichText text;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public BaseRichText getText() {
            return text;
        }

        public void setText(BaseRichText text) {
            this.text = text;
        }
    }

    private List<Content> contents = new ArrayList<>();

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }
}
