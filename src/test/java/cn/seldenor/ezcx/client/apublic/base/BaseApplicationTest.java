/*
 * Checks that setting the cached user keeps the same object in memory and also saves it to shared
 * preferences under user, and that null clears both.
 */
package cn.seldenor.ezcx.client.apublic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry.DataBean.UserBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void cachedUserIsStoredReadBackAndCleared() {
        UserBean user = new Gson().fromJson("{\"id\":7,\"nickname\":\"Wang\"}", UserBean.class);

        BaseApplication.setCachedUser(user);
        assertSame(user, BaseApplication.getCachedUser());
        // Read through SPUtils rather than the cache, so this checks the saved copy's id and
        // nickname.
        UserBean stored = (UserBean) SPUtils.get(BaseApplication.getContext(), "user");
        assertEquals(7, stored.getId());
        assertEquals("Wang", stored.getNickname());

        BaseApplication.setCachedUser(null);
        assertNull(BaseApplication.getCachedUser());
        // Null must remove the preference entry too, not only the in-memory reference.
        assertNull(SPUtils.get(BaseApplication.getContext(), "user"));
    }
}
