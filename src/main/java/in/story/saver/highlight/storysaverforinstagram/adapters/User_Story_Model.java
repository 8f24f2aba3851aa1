/*
 * Plain user record that Gson fills by field name from the user JSON in API replies.
 */
package in.story.saver.highlight.storysaverforinstagram.adapters;

public class User_Story_Model {
    public String pk;
    public String username;
    public String profile_pic_url;
}
