package model

/** A row of a test list section: its title and tests. */
class TestListItem(val title: String?, val list: List<TestItem>?)
