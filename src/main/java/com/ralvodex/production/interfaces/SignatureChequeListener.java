/*
 * Reports, after a tax status change, which of three images are required.
 */
package com.ralvodex.production.interfaces;

public interface SignatureChequeListener {
    void onTaxStatusChangeForSignature(boolean isSignatureRequired, boolean isCheckImageRequired, boolean isPANImageRequired);
}
