/*
 * Holds one pending profile edit, with the stored value, the value entered and which field it is;
 * the profile screen collects these into a list for ProfileRepository.
 */
package app.profile;

import profileupdate.ProfileRepository;

public class ProfileChange{
    public String oldValue;
    public String newValue;
    public ProfileRepository.ProfileFieldType type;

    public ProfileChange(String oldValue, String newValue, ProfileRepository.ProfileFieldType type){
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.type = type;
    }

    @Override
    public String toString() {
        return "oldValue: " + oldValue + ", newValue: " + newValue + ", type: " + type;
    }
}
