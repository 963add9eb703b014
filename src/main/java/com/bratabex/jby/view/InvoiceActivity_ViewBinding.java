/*
 * Connects InvoiceActivity's view fields to the views in its layout and later releases them. The
 * constructors look up each required view by id under a root view, cast it to the field's type and
 * assign it to the target. unbind() clears the same fields and the stored target.
 * ButterKnife.bind(this) in InvoiceActivity.onCreate reaches this class, so setContentView must
 * already have run for the lookups to find anything.
 */
package com.bratabex.jby.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is null after unbind(), which is how a second unbind() is
   * detected.
   */
  private InvoiceActivity target;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    // Each lookup raises an error naming the field in quotes if the id is missing under source or
    // the view is of another type, so a layout change surfaces here at bind time.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.invoice_type1 = Utils.findRequiredViewAsType(source, R.id.invoice_type1, "field 'invoice_type1'", RadioButton.class);
    target.invoice_type2 = Utils.findRequiredViewAsType(source, R.id.invoice_type2, "field 'invoice_type2'", RadioButton.class);
    target.personalInvoice_type = Utils.findRequiredViewAsType(source, R.id.personalInvoice_type, "field 'personalInvoice_type'", RadioButton.class);
    target.companyInvoice_type = Utils.findRequiredViewAsType(source, R.id.companyInvoice_type, "field 'companyInvoice_type'", RadioButton.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.taxNo = Utils.findRequiredViewAsType(source, R.id.taxNo, "field 'taxNo'", EditText.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'bankName'", EditText.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.bankAccount, "field 'bankAccount'", EditText.class);
    target.companyAddr = Utils.findRequiredViewAsType(source, R.id.companyAddr, "field 'companyAddr'", EditText.class);
    target.companyAccount = Utils.findRequiredViewAsType(source, R.id.companyAccount, "field 'companyAccount'", EditText.class);
    target.Save_Address_btn = Utils.findRequiredViewAsType(source, R.id.Save_Address_btn, "field 'Save_Address_btn'", Button.class);
    target.taxNoLin = Utils.findRequiredViewAsType(source, R.id.taxNo_lin, "field 'taxNoLin'", LinearLayout.class);
    target.qiyeLin = Utils.findRequiredViewAsType(source, R.id.qiye_lin, "field 'qiyeLin'", LinearLayout.class);
    target.invoiceGroup = Utils.findRequiredViewAsType(source, R.id.invoice_group, "field 'invoiceGroup'", RadioGroup.class);
    target.typeGroup = Utils.findRequiredViewAsType(source, R.id.type_group, "field 'typeGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // A second call fails rather than clearing a target it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the activity no longer holds its views after unbinding.
    target.iv_back = null;
    target.invoice_type1 = null;
    target.invoice_type2 = null;
    target.personalInvoice_type = null;
    target.companyInvoice_type = null;
    target.name = null;
    target.taxNo = null;
    target.bankName = null;
    target.bankAccount = null;
    target.companyAddr = null;
    target.companyAccount = null;
    target.Save_Address_btn = null;
    target.taxNoLin = null;
    target.qiyeLin = null;
    target.invoiceGroup = null;
    target.typeGroup = null;
  }
}
