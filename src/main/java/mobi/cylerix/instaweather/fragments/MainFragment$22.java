/*
 * Task listener around photo processing before a share. Start shows a progress dialog titled with
 * the app name and a please-wait message. Completion hides the dialog and then calls
 * _runPhotoProcessingAndShare with the captured action, ignoring the Boolean result. An exception
 * only hides the dialog, so no share follows.
 */
package mobi.cylerix.instaweather.fragments;

import air.byss.mobi.instaweatherpro.R;

import mobi.cylerix.instaweather.settings.Constants$shareAction;
import mobi.cylerix.instaweather.tasks.AbstractTask$onTaskListener;

class MainFragment$22 implements AbstractTask$onTaskListener<Boolean> {
   final MainFragment this$0;
   final Constants$shareAction val$action;

   MainFragment$22(MainFragment fragment, Constants$shareAction action) {
      this.this$0 = fragment;
      this.val$action = action;
   }

   public void onBackground() {
   }

   public void onComplete(Boolean result) {
      this.this$0.hideProgressDialog();
      this.this$0._runPhotoProcessingAndShare(this.val$action);
   }

   public void onException(Exception e) {
      this.this$0.hideProgressDialog();
   }

   public void onStart() {
      MainFragment fragment = this.this$0;
      MainFragment titleSource = this.this$0;
      int titleId = R.string.app_name;
      String title = titleSource.getString(titleId);
      MainFragment messageSource = this.this$0;
      int messageId = R.string.please_wait;
      String message = messageSource.getString(messageId);
      fragment.showProgressDialog(title, message);
   }
}
