/*
 * Narrows the return types of SweetAlertDialog's chained setters to this class. A chain can then
 * end in this class's listener setters, which take a listener typed to this class. The listener's
 * default method bridges the library's callback to the typed one.
 */
package com.ralvodex.production.util.sweet_alert;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The app's SweetAlert dialog: the served dialog with setters and listeners typed to this class. */
public class SweetAlertDialogStart extends SweetAlertDialog {

    /** Extends the served listener, so that a lambda picks this type's setters. */
    public interface OnSweetClickListener extends SweetAlertDialog.OnSweetClickListener {
        /**
         * The only abstract method, so a lambda implements this overload and gets the dialog as
         * this class.
         */
        void onClick(SweetAlertDialogStart sweetAlertDialog);

        @Override
        default void onClick(SweetAlertDialog sweetAlertDialog) {
            // The cast holds when the library passes the dialog the listener was set on, which is
            // a SweetAlertDialogStart.
            onClick((SweetAlertDialogStart) sweetAlertDialog);
        }
    }

    public SweetAlertDialogStart(Context context, int alertType) {
        super(context, alertType);
    }

    /**
     * Returning this keeps new
     * SweetAlertDialogStart(...).setContentText(...).setConfirmClickListener(lambda) on this
     * class's overloads.
     */
    @Override
    public SweetAlertDialogStart setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public SweetAlertDialogStart setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public SweetAlertDialogStart setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public SweetAlertDialogStart showCancelButton(boolean isShow) {
        super.showCancelButton(isShow);
        return this;
    }

    /**
     * An overload, not an override, since the parameter type differs; the base setter accepts it
     * because the listener extends the library's.
     */
    public SweetAlertDialogStart setCancelClickListener(OnSweetClickListener listener) {
        super.setCancelClickListener(listener);
        return this;
    }

    public SweetAlertDialogStart setConfirmClickListener(OnSweetClickListener listener) {
        super.setConfirmClickListener(listener);
        return this;
    }
}
