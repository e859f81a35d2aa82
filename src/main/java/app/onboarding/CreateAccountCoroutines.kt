package app.onboarding

/** What accepting the terms launches when there is no account yet: the account is created. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun CreateAccountContinuation(viewModel: CreateAccountViewModel): Function1<*, *> =
    (suspend { viewModel.createAccount() }) as Function1<*, *>
