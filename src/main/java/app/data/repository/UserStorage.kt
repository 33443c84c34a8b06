package app.data.repository

/**
 * The store of the signed-in user that the bookmark screen reads; its implementation is
 * [UserStorageImpl], which the callers cast to.
 */
interface UserStorage
