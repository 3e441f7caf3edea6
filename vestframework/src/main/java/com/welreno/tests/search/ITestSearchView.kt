package com.welreno.tests.search

/** The search page's name for the view that TestSearchPresenter drives. */
typealias ITestSearchView = TestSearchView
