/*
 * Tests can arrive in testList or in testListContainer.list. getTestList returns only the first,
 * and the container is created when the object is, so its list can be read without a null check on
 * the container.
 */
package model;

import com.obtenia.ydlcommon.bean.ShareData;

import java.util.List;

/** A page of a test list: 1 lists tests, 2 the results of tests taken. */
public class TestListResponse {
    public List<TestItem> testList;
    public Container testListContainer = new Container();
    public ShareData share;
    public int listType = 1;

    public List<TestItem> getTestList() {
        return testList;
    }

    public static class Container {
        public List<TestItem> list;
    }
}
