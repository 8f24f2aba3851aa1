/*
 * One media version's URL, filled by Gson; HomeActivity.save downloads the first one in a list.
 */
package in.story.saver.highlight.storysaverforinstagram.models;

public class Candidate_Model {
    public String url;

    public String getUrl() {
        return this.url;
    }
}
