/*
 * Declares an empty marker interface for repository types.
 */
package app.repository

interface RepositoryMarker
