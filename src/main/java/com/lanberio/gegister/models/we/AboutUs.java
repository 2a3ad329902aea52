package com.lanberio.gegister.models.we;

/**
 * The "about us" page; its text is HTML.
 */
public class AboutUs {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {

        private String text;

        public String getText() {
            return text;
        }
    }
}
