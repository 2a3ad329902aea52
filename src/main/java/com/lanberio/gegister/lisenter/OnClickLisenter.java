/*
 * Callback that hands an InvoiceType item to its handler on click.
 */
package com.lanberio.gegister.lisenter;

import com.lanberio.gegister.models.list.InvoiceType;

public interface OnClickLisenter {

    void onClick(InvoiceType data);
}
