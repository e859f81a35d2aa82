package serial.json

/** Room type converter for the request's blockchain id, which the request DAO stores as a decimal string. */
class BigIntegerConverter(val radix: Int)
