/*
 * Shows short toasts for the internet error, the general error or any given text. Any exception
 * from building or showing the toast is caught and printed, so an error path that calls here never
 * throws from here.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.content.Context;
import android.widget.Toast;

import in.story.saver.highlight.storysaverforinstagram.R;

public class Toast_Utils {


    public static void showNoInternetError(Context context){
        try
        {
            // A null context throws on getString and ends in the catch below rather than in the
            // caller.
            Toast.makeText(context,context.getString(R.string.internet_error),Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void showMessage(Context context,String message){
        try
        {
            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void showAnErrorOccurredMessage(Context context){
        try
        {
            Toast.makeText(context,context.getString(R.string.error_occurred),Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
