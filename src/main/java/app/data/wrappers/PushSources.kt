package app.data.wrappers

/*
 * The roles under which the push settings manager is handed to the six places that take it
 * (WrappedSourceOne … WrappedSourceSix each wrap it for one of them). The roles declare no members:
 * each place reads the manager through the wrapper's `source` field.
 */

interface SourceOne

interface SourceTwo

interface SourceThree

interface SourceFour

interface SourceFive

interface SourceSix
