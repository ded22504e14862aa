/*
 * Holds a user's identity and name parts, built either from explicit values or from a JSON object,
 * and writes them back out as JSON. The full name is fixed at construction: it is either a
 * supplied full-name field or the first and last name joined by one space. Equality and hashing
 * cover all four strings, so two profiles that differ only in a supplied full name are not equal.
 */
package app.content;

import util.Equality;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

import app.json.JsonSerializable;

public class UserProfile2 implements JsonSerializable
{
	private final String uuid;
	private final String firstName;
	private final String lastName;
	private final String fullName;

	public UserProfile2 (String uuid, String firstName, String lastName)
	{
		this.uuid = uuid;
		this.firstName = firstName;
		this.lastName = lastName;
		// Joining with a char still yields a String, so "Ann" and "Lee" give "Ann Lee"; two empty
		// names give a single space.
		this.fullName = firstName + ' ' + lastName;
	}

	public UserProfile2 (JSONObject item)
	{
		this.uuid = JsonUtils.optStringFromKeysOrEmpty(item, "uuid");
		this.firstName = JsonUtils.optStringFromKeysOrEmpty(item, "firstname");
		this.lastName = JsonUtils.optStringFromKeysOrEmpty(item, "lastname");
		// Null here means neither full-name key gave a value, and only then is the name rebuilt
		// from the parts read above.
		String fullName = JsonUtils.optStringFromKeys(item, "full_name", "fullname");
		this.fullName = fullName != null ? fullName : (this.firstName + ' ' + this.lastName);
	}

	public String getFullName ()
	{
		return fullName;
	}

	/**
	 * Takes the first char of each part, so "Ann" and "Lee" give "AL"; an empty first name gives
	 * just "L", and two empty names give "".
	 */
	public String getInitials ()
	{
		final String firstPart = firstName.length() > 0 ? String.valueOf(firstName.charAt(0)) : "";
		final String secondPart = lastName.length() > 0 ? String.valueOf(lastName.charAt(0)) : "";
		return firstPart + secondPart;
	}

	public String getUuid ()
	{
		return uuid;
	}

	@Override
	public boolean equals (Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		UserProfile2 that = (UserProfile2)o;
		return (uuid.equals(that.uuid) &&
				firstName.equals(that.firstName) &&
				lastName.equals(that.lastName) &&
				fullName.equals(that.fullName));
	}

	@Override
	public int hashCode ()
	{
		return Equality.hash(uuid, firstName, lastName, fullName);
	}

	@Override
	public Object toJson ()
	{
		JSONObject result = new JSONObject();
		try {
			result.put("uuid", uuid);
			result.put("firstname", firstName);
			result.put("lastname", lastName);
			// Written under "fullname", one of the keys the JSON constructor reads, so the object
			// rebuilt from this output keeps the same full name.
			result.put("fullname", fullName);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String toString ()
	{
		return toJson().toString();
	}
}
