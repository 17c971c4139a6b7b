/*
 * Binds the views of the auto_complete_widget layout into typed fields, using the caller's parent
 * as the binding root. inflate adds the layout's children straight into that parent, then bind
 * looks up the text view and the clear button beneath it. If either id is absent, bind throws
 * instead of returning a partial binding.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;
import ai.beans.common.widgets.autocomplete.BeansAutoCompleteTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AutoCompleteWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BeansAutoCompleteTextView autocompleteTextView;

  @NonNull
  public final RelativeLayout clearBtn;

  private AutoCompleteWidgetBinding(@NonNull View rootView,
      @NonNull BeansAutoCompleteTextView autocompleteTextView,
      @NonNull RelativeLayout clearBtn) {
    this.rootView = rootView;
    this.autocompleteTextView = autocompleteTextView;
    this.clearBtn = clearBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoCompleteWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The layout is inflated into the parent with no root of its own, so a parent is required. A
    // null parent fails here with the message "parent" rather than somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.auto_complete_widget, parent);
    // The parent itself becomes the binding root, because the inflated children hang directly
    // under it.
    return bind(parent);
  }

  @NonNull
  public static AutoCompleteWidgetBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.autocomplete_textView;
      BeansAutoCompleteTextView autocompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteTextView == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      RelativeLayout clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      return new AutoCompleteWidgetBinding(rootView, autocompleteTextView, clearBtn);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
