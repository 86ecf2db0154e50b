// Stand-in for the remote-SDK plug-in's marker of a language's Vagrant contribution.
package com.jetbrains.plugins.remotesdk

interface VagrantCredentialsLanguageContributor
