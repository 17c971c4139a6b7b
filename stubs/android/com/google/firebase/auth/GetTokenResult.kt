// Stand-in for Firebase Authentication's token result.
package com.google.firebase.auth

class GetTokenResult(val token: String?)
