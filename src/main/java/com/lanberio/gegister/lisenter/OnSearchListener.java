/*
 * Callback taking the search text and an int search type code.
 */
package com.lanberio.gegister.lisenter;

public interface OnSearchListener {
    void onClick(String content,int searchType);
}
