package com.pelmeria.android.resources

/**
 * Id of articlesIndex parameter.
 */
const val ARTICLE_INDEX_ID = 1

/**
 * Id of departmentsIndex parameter.
 */
const val DEPARTMENT_INDEX_ID = 2

/**
 *  Id of configArticlesIndex parameter.
 */
const val CONFIG_ARTICLE_INDEX_ID = 3


/**
 *  Id of newsIndex parameter.
 */
const val NEWS_INDEX_ID = 4

/**
 * [Role] [roleServerName]
 */
const val ROLE_LOCAL = "local"
/**
 * [Role] [roleServerName]
 */
const val ROLE_USER = "user"
/**
 * [Role] [roleServerName]
 */
const val ROLE_ANALYTICS = "analytics"

/**
 * [Role] [roleServerName]
 */
const val ROLE_DEFAULT = "default"
