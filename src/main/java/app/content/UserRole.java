/*
 * Reads a role's id and name from JSON, accepting several key spellings, and writes them back
 * under plain "id" and "name".
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

import app.json.JsonSerializable;

public class UserRole implements JsonSerializable
{
	public final int id;
	public final String name;

	public UserRole (JSONObject item)
	{
		this.id = JsonUtils.optIntFromKeys(item, "roleid", "role_id", "id");
		this.name = JsonUtils.optStringFromKeysOrEmpty(item, "rolename", "role_name", "name");
	}

	@Override
	public JSONObject toJson ()
	{
		JSONObject result = new JSONObject();
		try {
			// "id" and "name" are the last fallback keys the constructor reads, so this output
			// parses back to the same role.
			result.put("id", id);
			result.put("name", name);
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
