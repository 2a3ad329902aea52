package com.lanberio.gegister.models;

import java.util.List;

/**
 * A page of health articles (sent with X-Page-Fields: true). total is the number of pages.
 */
public class Articles {

    private int total;
    private List<ItemsEntity> items;

    public int getTotal() {
        return total;
    }

    /**
     * The list itself, not a copy: the adapter appends the next page to it.
     */
    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {

        private String id;
        private String title;
        private String summary;
        /**
         * null when the article has no cover picture.
         */
        private CoverImageEntity coverImage;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public CoverImageEntity getCoverImage() {
            return coverImage;
        }

        public static class CoverImageEntity {

            /**
             * Path of the file on the server, shown after Urls.BASICURL.
             */
            private String absolutePath;

            public String getAbsolutePath() {
                return absolutePath;
            }
        }
    }
}
