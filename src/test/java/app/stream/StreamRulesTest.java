package app.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.content.Category;
import app.network.ApiResponse;
import app.payload.NotificationPayload;

import com.fenvaza.mallcomm.DataBaseWithORM.StreamScl;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.JobsTest;

import org.json.JSONObject;
import org.junit.Test;

import session.UserSession;

/** The rules StreamManager applies to the stream items the server sends. */
public class StreamRulesTest extends JobsTest {
  /**
   * The notifications list (createRemoteTask) keeps no more items than its category's limit, and
   * an item of that category itself keeps the link the fetch saved for it.
   */
  @Test
  public void remoteStreamKeepsNoMoreThanTheCategoryLimit() throws Exception {
    Category notifications = new Category(new JSONObject(
        "{\"id\":100,\"name\":\"Notifications\",\"type\":\"segue_home_list\",\"permission_to_view\":1,\"config\":{\"list_limit\":2}}"));

    UserSession user = AppState.getInstance().getUserSession();
    ApiResponse response = StreamManager.getInstance().createRemoteTask(user, notifications).execute();

    assertTrue(response.isSuccess());
    assertEquals(2, ((NotificationPayload) response.getData()).getItems().size());
    assertNotNull(StreamScl.find(100, user.user, user.site, 1000));
  }
}
