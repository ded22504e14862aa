/*
 * Holds a user's profile answers parsed from JSON. String fields are trimmed on parse, and the
 * editable text fields have getters and setters.
 */
package app.content;

import app.util.ScheduleTime;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class ProfileInfo {
    private String gender;
    private String dob;
    private String ageRange;
    private String postcode;
    private String activity;
    private String questionYesNo;
    private int marketing;
    private ScheduleTime lastLogin;

    /**
     * Missing keys give empty strings and marketing 0. Callers pass null for an empty profile, as
     * CentreInfo's default constructor does.
     */
    public ProfileInfo(JSONObject source) {
        gender = JsonUtils.optStringOrEmpty(source,"gender").trim();
        dob = JsonUtils.optStringOrEmpty(source,"dob").trim();
        ageRange = JsonUtils.optStringOrEmpty(source,"age_range").trim();
        postcode = JsonUtils.optStringOrEmpty(source,"postcode").trim();
        activity = JsonUtils.optStringOrEmpty(source,"activity").trim();
        questionYesNo = JsonUtils.optStringOrEmpty(source,"question_yes_no").trim();
        marketing = JsonUtils.optIntOrDefault(source,"marketing",0);
        lastLogin = JsonUtils.optParsedValue(source,"last_login");
    }

    public String getActivityType() {
        return activity;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getQuestionYesNo() {
        return questionYesNo;
    }

    // The saved answers the prelogin field factory prefills its fields with.
    public String ageRange() { return ageRange; }

    public String gender() { return gender; }

    public String postcode() { return postcode; }

    public String dob() { return dob; }

    public String yesNo() { return questionYesNo; }

    public String activity() { return activity; }

    /**
     * The setters store values exactly as given, without the trimming the constructor applies, and
     * null is accepted.
     */
    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setQuestionYesNo(String questionYesNo) {
        this.questionYesNo = questionYesNo;
    }
}
