package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton {
   public int userSetVisibility;

   /**
    * When fromUser is false, the visibility changes without being recorded, so getUserSetVisibility
    * still reports the last public setVisibility value.
    */
   public final void internalSetVisibility(int visibility, boolean fromUser) {
      super.setVisibility(visibility);
      if (fromUser) {
         this.userSetVisibility = visibility;
      }

   }

   public final int getUserSetVisibility() {
      return this.userSetVisibility;
   }

   @Override
   public void setVisibility(int visibility) {
      this.internalSetVisibility(visibility, true);
   }

   public VisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.userSetVisibility = getVisibility();
   }
}
