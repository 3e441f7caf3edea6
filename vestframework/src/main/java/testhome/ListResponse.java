/*
 * Holds one tests-home section with public fields.
 */
package testhome;

import com.welreno.tests.home.bean.TestHomeCategoryBean;
import com.welreno.tests.home.bean.TestHomeHeadBean;

import java.util.List;

/** A section of the tests home as the server answers it: a TestHomeBean whose items are left untyped (the search reads them as tests). */
public class ListResponse {
    public Integer type;
    public TestHomeHeadBean head;
    /**
     * Items are plain Objects, so they keep whatever shape the parser gives them until a caller
     * reads them as a specific type; only body has a getter.
     */
    public List<Object> body;
    public List<TestHomeCategoryBean> category;

    public List<Object> getBody() {
        return body;
    }
}
