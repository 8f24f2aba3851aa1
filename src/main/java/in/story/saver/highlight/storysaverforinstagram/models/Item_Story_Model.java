/*
 * Holds one story item's media variants: image candidates nested under image_versions2 and video
 * candidates in video_versions.
 */
package in.story.saver.highlight.storysaverforinstagram.models;

import java.util.List;

public class Item_Story_Model {
    ImageVersions2 image_versions2;
    List<Candidate_Model> video_versions;

    /**
     * A non-static inner class, so each instance belongs to an enclosing Item_Story_Model.
     */
    public class ImageVersions2 {
        List<Candidate_Model> candidates;

        public ImageVersions2() {
        }

        public List<Candidate_Model> getCandidates() {
            return this.candidates;
        }
    }

    public ImageVersions2 getImage_versions2() {
        return this.image_versions2;
    }

    public List<Candidate_Model> getVideo_versions() {
        return this.video_versions;
    }
}
