package in.story.saver.highlight.storysaverforinstagram.Other;

import android.content.Context;
import android.widget.Toast;

import in.story.saver.highlight.storysaverforinstagram.R;

public class Toast_Utils {


    public static void showNoInternetError(Context ctxrs){
        try
        {
            Toast.makeText(ctxrs,ctxrs.getString(R.string.internet_error),Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void showMessage(Context ctxrs,String Message){
        try
        {
            Toast.makeText(ctxrs,Message,Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void showAnErrorOccurredMessage(Context ctxrs){
        try
        {
            Toast.makeText(ctxrs,ctxrs.getString(R.string.error_occurred),Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
