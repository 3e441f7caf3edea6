package testhome;

import java.util.List;

/** A section of the tests home: its kind, title and items. */
public class ListResponse {
    public String type;
    public String title;
    public List<Object> body;

    public List<Object> getBody() {
        return body;
    }
}
