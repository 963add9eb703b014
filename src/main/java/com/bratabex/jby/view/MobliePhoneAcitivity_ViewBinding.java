/*
 * Links the four views that MobliePhoneAcitivity uses to its package-visible fields, and clears
 * them again in unbind. Each lookup fails at once if the layout lacks the id or the view has a
 * different type.
 */
package com.bratabex.jby.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class MobliePhoneAcitivity_ViewBinding implements Unbinder {
  private MobliePhoneAcitivity target;

  @UiThread
  public MobliePhoneAcitivity_ViewBinding(MobliePhoneAcitivity target) {
    // Uses the window's decor view as the root, so the activity's setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobliePhoneAcitivity_ViewBinding(MobliePhoneAcitivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a bad
    // layout fails here rather than at the first click.
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.next_bt = Utils.findRequiredViewAsType(source, R.id.next_bt, "field 'next_bt'", Button.class);
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    MobliePhoneAcitivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country = null;
    target.next_bt = null;
    target.phone_edit = null;
    target.iv_back = null;
  }
}
