package data.setup

/** The DAO providers' base, which opens the app database. */
typealias DatabaseProvider = common.BaseDaoProvider
