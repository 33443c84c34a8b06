package de.dorvonor.oneplatform.features.auth.ui.external

import de.dorvonor.oneplatform.core.authmanager.model.AccountData

/**
 * The name of the device account that holds this user: the account repository adds the account
 * under the user's mail (AccountRepository.createAccount).
 */
val AccountData.accountName: String
    get() = mail
